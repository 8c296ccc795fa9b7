// Stand-in for a component of the Google measurement (analytics) SDK, not served here.
package measurement;

public class MeasurementLog {
}
