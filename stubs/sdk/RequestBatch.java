// Stand-in for the Facebook SDK's graph request batch (renamed): its batch callbacks.
package sdk;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {
    public final List<Object> callbacks = new ArrayList<>();
}
