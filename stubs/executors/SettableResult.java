// Stands in for firebase-common's delegating-future completer: takes the task's result or failure.
package executors;

public interface SettableResult {
    void setResult(Object value);

    void setException(Exception e);
}
