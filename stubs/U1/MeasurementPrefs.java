// Stand-in for the measurement preferences: consent settings (z()) and the stored app instance id (`o`).
package U1;

public class MeasurementPrefs {
    public final StoredString o = new StoredString();
    private final ConsentSettings consent = new ConsentSettings();

    public ConsentSettings z() {
        return consent;
    }
}
