package app.data;

/**
 * What the pasteboard held: type bit 1 = text, 2 = html.
 */
public final class ResponseData {
    public int types;
    public String text;
    public String html;

    public boolean hasType(int type) {
        // True when any requested bit is set, so hasType(3) holds when text or html is present.
        return (types & type) != 0;
    }
}
