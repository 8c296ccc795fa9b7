package app.install;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * Install data: channel, bound parameters and referrer, read from and written as JSON.
 */
public final class InstallData {
    public String channel;
    public String bind;
    public String referrer;

    /**
     * Text that is not valid JSON yields an object with all fields null, not an exception.
     */
    public static InstallData parse(String text) {
        InstallData data = new InstallData();
        try {
            JSONObject json = new JSONObject(text);
            // Missing keys give null. Android's org.json turns a JSON null value into the string
            // "null".
            data.channel = json.optString("channel", null);
            data.bind = json.optString("bind", null);
            data.referrer = json.optString("referrer", null);
        } catch (JSONException e) {
            if (ApkUtils.debug) ApkUtils.logWarning("install data is not JSON");
        }
        return data;
    }

    /** Takes the values that other holds. */
    public void mergeFrom(InstallData other) {
        // Null fields in other never erase values already held.
        if (other.channel != null) channel = other.channel;
        if (other.bind != null) bind = other.bind;
        if (other.referrer != null) referrer = other.referrer;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Android's org.json drops a key whose value is null, so null fields come back as null
            // after parse.
            json.put("channel", channel).put("bind", bind).put("referrer", referrer);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same three fields as hashCode, so equal objects hash alike.
        if (!(o instanceof InstallData)) return false;
        InstallData other = (InstallData) o;
        return Objects.equals(channel, other.channel) && Objects.equals(bind, other.bind)
                && Objects.equals(referrer, other.referrer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channel, bind, referrer);
    }
}
