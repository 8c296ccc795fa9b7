// Stand-in for the measurement identity store: R(id) caches the app instance id.
package U1;

public class IdentityStore {
    private String appInstanceId;

    public void R(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }
}
