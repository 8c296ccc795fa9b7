// Stand-in for the Facebook SDK's app event (renamed).
package core;

public class AppEvent {
}
