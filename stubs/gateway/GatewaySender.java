// Stand-in for the Facebook SDK's on-device processing manager (renamed).
package gateway;

public class GatewaySender {
}
