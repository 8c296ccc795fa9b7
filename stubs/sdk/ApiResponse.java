// Stand-in for the Facebook SDK's graph response (renamed): its error, if any.
package sdk;

public class ApiResponse {
    public final SdkException error;

    public ApiResponse(SdkException error) {
        this.error = error;
    }
}
