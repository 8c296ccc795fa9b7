// Stand-in for the Facebook SDK's fetched app settings (renamed): the login tooltip switch and text.
package common;

public class AppSettings {
    public final boolean enabled;
    public final String message;

    public AppSettings(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }
}
