// Stand-in for the Facebook SDK's graph request (renamed). There is no network here: executing a
// request sends nothing and answers with an error.
package sdk;

import org.json.JSONObject;

public class ApiRequest {
    public final SessionToken token;
    public final String graphPath;
    public final JSONObject body;
    public final RequestCallback callback;

    public ApiRequest(SessionToken token, String graphPath, JSONObject body, RequestCallback callback) {
        this.token = token;
        this.graphPath = graphPath;
        this.body = body;
        this.callback = callback;
    }

    public ApiResponse executeAndWait() {
        return new ApiResponse(new SdkException("No network: " + graphPath + " was not sent", null));
    }
}
