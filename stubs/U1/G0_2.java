// Stand-in for the measurement event-name mapper: c(name, from, to) maps a public name to its internal one; no names are mapped here.
package U1;

public class G0_2 {
    public static final String[] c = new String[0];
    public static final String[] a = new String[0];

    public static String c(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length && i < to.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
