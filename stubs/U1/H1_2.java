// Stand-in for the measurement component check: l(component) fails when it was never created.
package U1;

public class H1_2 {
    public static void l(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
