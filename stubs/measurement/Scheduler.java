// Stand-in for the Google measurement (analytics) SDK's worker scheduler, not served here.
package measurement;

public class Scheduler {
    public void flush() {
    }
}
