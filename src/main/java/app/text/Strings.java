package app.text;

/** Builds strings from parts; a null part is written as "null". */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder concatToBuilder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
