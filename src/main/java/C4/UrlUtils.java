package C4;

import java.net.URI;

/** The domain URL helpers. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Normalises url to scheme://host[:port]. Without a scheme, withScheme adds https; otherwise the
     * url is invalid. An invalid url gives "".
     */
    public static String formatUrl(String url, boolean withScheme) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String text = url.trim();
        if (!text.contains("://")) {
            if (!withScheme) {
                return "";
            }
            text = "https://" + text;
        }
        try {
            URI uri = new URI(text);
            if (uri.getScheme() == null || uri.getHost() == null) {
                return "";
            }
            String port = uri.getPort() < 0 ? "" : ":" + uri.getPort();
            return uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase() + port;
        } catch (Exception e) {
            return "";
        }
    }
}
