package errors;

public class TaskException extends Exception {
}
