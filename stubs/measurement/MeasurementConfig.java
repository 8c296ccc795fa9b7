// Stand-in for the measurement config (a type only here).
package measurement;

public class MeasurementConfig {
}
