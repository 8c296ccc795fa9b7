// Stand-in for Google Play services' Clock, under the name the code uses (not served here).
package time;

public interface Clock {
}
