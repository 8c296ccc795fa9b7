package app.install;

/**
 * An update handed to the core's observers.
 */
public class InstallUpdate {
}
