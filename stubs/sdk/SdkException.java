// Stand-in for the Facebook SDK's exception (renamed).
package sdk;

public class SdkException extends RuntimeException {
    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
