// Stand-in for the measurement UserAttributeParcel: name (`b`) and value (d()).
package U1;

public class P1_2 {
    public final String b;
    private final Object value;

    public P1_2(String name, Object value) {
        b = name;
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
