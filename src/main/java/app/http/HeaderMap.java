package app.http;

import java.util.HashMap;

/** Response headers, starting with one entry. */
public final class HeaderMap extends HashMap<String, String> {
    /**
     * The map starts with this single header.
     */
    public HeaderMap(String name, String value) {
        put(name, value);
    }
}
