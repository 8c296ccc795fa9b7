// Stand-in for the Facebook SDK's attribution identifiers (renamed): no ad-id service here, so the
// ad id is unknown.
package common;

import android.content.Context;

public class AttributionIdsLoader {
    public final String adId;

    public AttributionIdsLoader(String adId) {
        this.adId = adId;
    }

    public static AttributionIdsLoader get(Context context) {
        return new AttributionIdsLoader(null);
    }
}
