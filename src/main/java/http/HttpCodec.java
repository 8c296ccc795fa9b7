/*
 * Declares one HTTP exchange over okhttp3 types: write request headers, stream a request body
 * through a Sink, flush and finish the request, read response headers, body, trailers and content
 * length, or cancel.
 */
package http;

import okhttp3.Request;

import java.io.IOException;

import okhttp3.Response;

import okhttp3.Headers;

import okhttp3.ResponseBody;
import okio.Sink;

public interface HttpCodec {
  void writeRequestHeaders(Request request) throws IOException;

  Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

  Sink createRequestBody(Request request, long contentLength);

  void flushRequest();

  void finishRequest();

  ResponseBody openResponseBody(Response response);

  void cancel();

  Headers trailers();
  long reportedContentLength(Response response);

}
