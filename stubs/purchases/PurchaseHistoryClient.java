// Stand-in for the Facebook SDK's in-app billing wrapper (renamed; a billing service): there is no
// billing here, so a history query never completes and nothing counts as bought.
package purchases;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PurchaseHistoryClient {
    public final Set<String> skuSet = new HashSet<>();

    public void queryHistory(ArrayList<String> skus, Runnable then) {
    }
}
