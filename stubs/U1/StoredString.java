// Stand-in for a measurement string preference: i(value) stores the value.
package U1;

public class StoredString {
    private String value;

    public void i(String value) {
        this.value = value;
    }
}
