// Stand-in for the Facebook SDK's graph activity types (renamed).
package graph;

public enum GraphEventType {
    MOBILE_INSTALL_EVENT
}
