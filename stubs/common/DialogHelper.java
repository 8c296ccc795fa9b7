// Stand-in for the Facebook SDK's internal logger companion (renamed).
package common;

public class DialogHelper {
    public static final DialogHelper logger = new DialogHelper();
}
