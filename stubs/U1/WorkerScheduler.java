// Stand-in for the measurement worker scheduler: runs posted work (x) on the calling thread; A() asserts nothing.
package U1;

public class WorkerScheduler {
    public void A() {
    }

    public void x(Runnable runnable) {
        runnable.run();
    }
}
