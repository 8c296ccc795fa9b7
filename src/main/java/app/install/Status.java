package app.install;

public final class Status {
    public static final Status CANCELLED;
    public static final Status DONE;
    public static final Status ERROR;
    public static final Status READY;
    public static final Status TIMEOUT;
    public final int value;

    public Status(final int value) {
        this.value = value;
    }

    static {
        CANCELLED = new Status(-1);
        DONE = new Status(0);
        READY = new Status(1);
        ERROR = new Status(2);
        TIMEOUT = new Status(-2);
    }
}
