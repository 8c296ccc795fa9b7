package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;

/** A report parsed from a URL: its scheme is the type and the rest the detail; key names its file. */
public final class ParsedUrl {
    public final String type;
    public final String detail;
    public final long timestamp;
    public final String key;

    public ParsedUrl(String url) throws URISyntaxException {
        // Throws URISyntaxException on a malformed URL, so nothing is built for it.
        URI uri = new URI(url);
        type = uri.getScheme();
        // Example: "mailto:x@y" gives type "mailto" and detail "x@y". A relative URL has a null
        // type.
        detail = uri.getSchemeSpecificPart();
        timestamp = System.currentTimeMillis() / 1000;
        // Seconds, not milliseconds, so two reports in the same second get the same file name.
        key = "report_" + timestamp + ".json";
    }

    @Override
    public String toString() {
        try {
            // A null type or detail is left out, since put with a null value removes the key.
            return new JSONObject().put("type", type).put("detail", detail).put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
