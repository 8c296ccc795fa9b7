// Stand-in for the measurement core of the network component: its scheduler (`q`); d() checks a component is initialised.
package U1;

public class p0_2 {
    public final WorkerScheduler q = new WorkerScheduler();

    public static void d(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
