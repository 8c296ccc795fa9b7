// Stand-in for the Facebook SDK's logging behaviours (renamed).
package sdk;

public enum LogCategory {
    APP_EVENTS
}
