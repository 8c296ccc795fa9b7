// Stand-in for the Facebook SDK's graph request creator (renamed).
package errors;

import org.json.JSONObject;

import sdk.ApiRequest;
import sdk.RequestCallback;
import sdk.SessionToken;

public class ErrorsHelper {
    public static ApiRequest newPostRequest(SessionToken token, String graphPath, JSONObject body,
            RequestCallback callback) {
        return new ApiRequest(token, graphPath, body, callback);
    }
}
