// Stand-in for the measurement session cache component (a type only here).
package measurement;

public class SessionCache {
}
