package x0;

import app.util.StringUtils;

/** The app's string test under the name BrowserActivity uses. */
public final class o_2 {
    private o_2() {
    }

    public static boolean i(String text) {
        return StringUtils.isEmpty(text);
    }
}
