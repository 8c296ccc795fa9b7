package app.webview;

/** The user agent of the app's WebView and its requests. */
public final class UserAgent {
    public static final String VALUE = "Mozilla/5.0 (Linux; Android; wv) AppleWebKit/537.36 (KHTML, like Gecko) "
            + "Version/4.0 Chrome/120.0.0.0 Mobile Safari/537.36 AppTest";

    private UserAgent() {
    }
}
