package app.tasks;

/** Logs codeless click events; its class is the crash-guard key of TaskRunner kind 0. */
public final class ClickEventLogger {
    private ClickEventLogger() {
    }
}
