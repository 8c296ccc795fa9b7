package app.install;

import app.notification.NotificationStyleCompat;

/**
 * Kind 1 hands the style its extender, off the caller's thread.
 */
public final class InstallTask implements Runnable {
    /**
     * Kinds other than 1 make run do nothing.
     */
    private final NotificationStyleCompat target;
    private final int kind;

    public InstallTask(NotificationStyleCompat target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The style's own extender is read and handed back to it on the executing thread.
        if (kind == 1) target.attachExtender(target.getStyleExtender());
    }
}
