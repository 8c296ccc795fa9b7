package app.install;

public abstract class InstallKeys {
    public static final String key1;
    public static final String key2;
    public static final String key3;
    public static final String key4;
    public static final String key5;
    public static final String key6;
    public static final String key7;
    public static final String key8;
    public static final String key9;
    public static final String key10;
    public static final String key11;
    public static final String key12;
    public static final String key13;
    public static final String key14;
    public static final String key15;
    public static final String key16;

    static {
        ApkUtils.decodeText("");
        ApkUtils.decodeText("");
        ApkUtils.decodeText("");
        key1 = ApkUtils.decodeText("");
        key2 = ApkUtils.decodeText("");
        key3 = ApkUtils.decodeText("");
        key4 = ApkUtils.decodeText("");
        key5 = ApkUtils.decodeText("");
        key6 = ApkUtils.decodeText("");
        key7 = ApkUtils.decodeText("");
        key8 = ApkUtils.decodeText("");
        key9 = ApkUtils.decodeText("");
        key10 = ApkUtils.decodeText("");
        key11 = ApkUtils.decodeText("");
        key12 = ApkUtils.decodeText("");
        key13 = ApkUtils.decodeText("");
        key14 = ApkUtils.decodeText("");
        key15 = ApkUtils.decodeText("");
        key16 = ApkUtils.decodeText("");
    }
}
