package app.domain;

import app.model.response.ApiResponse;
import app.model.response.DomainListHolder;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The domain-route endpoint of the app's backend. */
public interface ApiClient {
    /**
     * encoded = true keeps slashes in path unescaped, so "v1/route" stays a two-segment path.
     */
    @GET("{path}")
    Call<ApiResponse<DomainListHolder>> request(@Path(value = "path", encoded = true) String path,
                                                @Query("platform") String query);
}
