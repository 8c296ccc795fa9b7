package app.net;

import java.io.IOException;
import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The domain URL helpers. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Normalises url to scheme://host[:port]. Without a scheme, withScheme adds https; otherwise the
     * url is invalid. An invalid url gives "".
     */
    public static String formatUrl(String url, boolean withScheme) {
        // Null, empty and whitespace-only input all give "".
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String text = url.trim();
        // The test is only for "://", so "mailto:x" counts as having no scheme here.
        if (!text.contains("://")) {
            if (!withScheme) {
                return "";
            }
            text = "https://" + text;
        }
        try {
            URI uri = new URI(text);
            // URIs without a parsed host are rejected, including hostnames with underscores that
            // java.net.URI does not accept.
            if (uri.getScheme() == null || uri.getHost() == null) {
                return "";
            }
            String port = uri.getPort() < 0 ? "" : ":" + uri.getPort();
            return uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase() + port;
        } catch (Exception e) {
            return "";
        }
    }

    /** The scheme://host[:port] a url belongs to, as formatUrl gives it. */
    public static String getDomain(String url, boolean withScheme) {
        // Same rules and result as formatUrl, including "" for invalid input.
        return formatUrl(url, withScheme);
    }

    /**
     * A Retrofit for url with OkHttp's default timeouts and the Gson converter. A url that doesn't
     * parse gives one whose calls fail with an IOException, so a bad route counts as a failed test.
     */
    public static Retrofit buildRetrofit(String url) {
        String text = url == null ? "" : url.trim();
        // Retrofit rejects a base URL that does not end in "/", so one is added when missing.
        HttpUrl base = HttpUrl.parse(text.endsWith("/") ? text : text + "/");
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (base == null) {
            // The placeholder base only lets Retrofit build; the interceptor below stops every
            // call before it goes out.
            base = HttpUrl.get("http://localhost/");
            client.addInterceptor(chain -> {
                // Thrown for each request, so every call on this Retrofit fails instead of
                // reaching the placeholder host.
                throw new IOException("Bad domain url: " + url);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build();
    }
}
