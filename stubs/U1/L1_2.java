// Stand-in for the measurement AppMetadata parcel: app id (`a`) and its logged id (`b`).
package U1;

public class L1_2 {
    public final String a;
    public final String b;

    public L1_2(String appId, String id) {
        a = appId;
        b = id;
    }
}
