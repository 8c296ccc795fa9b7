// Stand-in for the Facebook SDK's app-events JSON helper (renamed): the body of an activity post.
package graph;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

import common.AttributionIdsLoader;

public class EventJsonBuilder {
    public static final Map<GraphEventType, String> eventNames = new EnumMap<>(GraphEventType.class);

    static {
        eventNames.put(GraphEventType.MOBILE_INSTALL_EVENT, "MOBILE_APP_INSTALL");
    }

    public static JSONObject build(GraphEventType type, AttributionIdsLoader ids, String anonId,
            boolean limitTracking, Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", eventNames.get(type));
        json.put("anon_id", anonId);
        json.put("application_tracking_enabled", !limitTracking);
        if (ids != null && ids.adId != null) {
            json.put("advertiser_id", ids.adId);
        }
        return json;
    }
}
