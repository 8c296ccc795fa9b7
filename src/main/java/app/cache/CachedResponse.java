package app.cache;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

/** A response the page is served, holding the original; once data is set, data is the body. */
public final class CachedResponse extends WebResourceResponse {
    /**
     * The wrapped response, kept as it was.
     */
    public final WebResourceResponse response;
    public InputStream data;

    /**
     * Use wrap; a null response cannot be wrapped.
     */
    private CachedResponse(WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getData());
        this.response = response;
        // Headers are taken from the wrapped response.
        setResponseHeaders(response.getResponseHeaders());
        try {
            setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
        } catch (IllegalArgumentException ignore) {
            // a status the platform refuses here (e.g. 304) keeps the default
        }
    }

    public static CachedResponse wrap(WebResourceResponse response) {
        // A null response gives null, not a wrapper.
        return response == null ? null : new CachedResponse(response);
    }

    @Override
    public InputStream getData() {
        // Setting data replaces the body from then on; until then the original stream is served.
        return data != null ? data : super.getData();
    }
}
