package app.util;

/**
 * Null-safe string tests.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(String text) {
        // trim removes leading and trailing whitespace, so whitespace-only text counts as blank.
        return text == null || text.trim().isEmpty();
    }

    public static boolean hasText(String text) {
        return !isBlank(text);
    }

    public static boolean contains(String text, String part) {
        // False when either side is null; an empty part matches any non-null text.
        return text != null && part != null && text.contains(part);
    }
}
