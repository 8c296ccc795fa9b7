// Stand-in for the measurement worker scheduler: flush() asserts the worker thread, which is not checked here.
package measurement;

public class Scheduler {
    public void flush() {
    }
}
