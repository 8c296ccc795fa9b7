/*
 * An IOException subtype whose only constructor takes a message string.
 */
package errors;

import java.io.IOException;

public final class StreamException extends IOException {
  public StreamException(String message) { super(message); }
}
