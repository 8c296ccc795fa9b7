// Stand-in for the measurement consent settings: no consent is granted here.
package U1;

public class ConsentSettings {
    public boolean i(C0_2 type) {
        return false;
    }
}
