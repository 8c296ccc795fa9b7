// Stand-in for the Facebook SDK's graph request callback (renamed).
package sdk;

public interface RequestCallback {
    void onCompleted(ApiResponse response);
}
