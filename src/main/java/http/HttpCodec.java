package http;

import request.Request;

import java.io.IOException;

import response.Response;
import response.ResponseBuilder;

import headers.Headers;

import stream.ResponseBody;
import stream.Sink;

public interface HttpCodec {
  void writeRequestHeaders(Request request) throws IOException;

  ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

  Sink createRequestBody(Request request, long contentLength);

  void flushRequest();

  void finishRequest();

  ResponseBody openResponseBody(Response response);

  void cancel();

  Headers trailers();
  long reportedContentLength(Response response);

}
