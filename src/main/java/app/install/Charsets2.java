package app.install;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets2 {
    /**
     * Both constants are UTF-8.
     */
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    private Charsets2() {
    }
}
