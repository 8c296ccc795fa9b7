// Stand-in for the Facebook SDK's on-device service event types (renamed).
package gateway;

public enum GatewayEventType {
    CUSTOM_APP_EVENTS
}
