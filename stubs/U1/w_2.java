// Stand-in for the measurement EventParcel: name (`a`), parameters (`b`), origin (`c`), timestamp (`d`).
package U1;

public class w_2 {
    public final String a;
    public final EventParams b;
    public final String c;
    public final long d;

    public w_2(String name, EventParams params, String origin, long timestamp) {
        a = name;
        b = params;
        c = origin;
        d = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + c + ",name=" + a + ",params=" + (b == null ? null : b.a);
    }
}
