package C4;

/** The user agent of the app's WebView and its requests. */
public final class b_2 {
    public static final String a = "Mozilla/5.0 (Linux; Android; wv) AppleWebKit/537.36 (KHTML, like Gecko) "
            + "Version/4.0 Chrome/120.0.0.0 Mobile Safari/537.36 AppTest";

    private b_2() {
    }
}
