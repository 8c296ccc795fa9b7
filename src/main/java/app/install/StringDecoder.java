package app.install;

/**
 * The SDK's hidden-string codec. Hidden strings stay hidden: it decodes nothing, so
 * ApkUtils.decodeText keeps its input.
 */
public final class StringDecoder {
    /**
     * One instance is shared because the codec holds no state.
     */
    public static final StringDecoder DEFAULT = new StringDecoder();

    public byte[] decode(String text) {
        // Every call throws, so callers have to catch it and keep their own input.
        throw new UnsupportedOperationException("no decoder");
    }
}
