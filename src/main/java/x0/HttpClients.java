package x0;

import okhttp3.OkHttpClient;

/** The app's OkHttp clients. */
public final class HttpClients {
    private HttpClients() {
    }

    public static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder();
    }
}
