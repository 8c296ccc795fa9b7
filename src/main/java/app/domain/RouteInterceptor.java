package app.domain;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Kind 0 asks the route endpoint for JSON. */
public final class RouteInterceptor implements Interceptor {
    private final int kind;

    public RouteInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Other kinds pass the request through unchanged.
        if (kind == 0) {
            // header() replaces any Accept header already on the request.
            request = request.newBuilder().header("Accept", "application/json").build();
        }
        return chain.proceed(request);
    }
}
