// Stand-in for the measurement log component (a type only here).
package measurement;

public class MeasurementLog {
}
