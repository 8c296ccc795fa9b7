// Stand-in for the measurement ConditionalUserPropertyParcel: its user attribute (`c`).
package U1;

public class d_2 {
    public final P1_2 c;

    public d_2(P1_2 property) {
        c = property;
    }
}
