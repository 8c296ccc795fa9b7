// Stand-in for the Facebook SDK's codeless event binding (renamed): the event a click logs.
package codeless;

public class EventMapping {
    public final String eventName;

    public EventMapping(String eventName) {
        this.eventName = eventName;
    }
}
