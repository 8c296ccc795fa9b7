// Stand-in for the Facebook SDK's app-indexing request builder (renamed): the POST of a view tree.
package purchases;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ApiRequest;
import sdk.SessionToken;

public class IndexingRequests {
    public static ApiRequest build(String tree, SessionToken token, String applicationId) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("tree", tree);
        return new ApiRequest(token, applicationId + "/app_indexing", body, null);
    }
}
