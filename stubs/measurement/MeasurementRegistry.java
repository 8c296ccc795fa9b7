// Stand-in for a measurement registry component (a type only here).
package measurement;

public class MeasurementRegistry {
}
