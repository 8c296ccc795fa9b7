// Stand-in for the Facebook SDK's on-device service client (renamed): there is no Facebook app to
// send to here, so nothing is sent.
package gateway;

import java.util.List;

public class GatewayClient {
    public static final GatewayClient INSTANCE = new GatewayClient();

    public void send(GatewayEventType type, String applicationId, List<?> events) {
    }
}
