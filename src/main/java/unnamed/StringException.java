/*
 * Checked exception whose message must not be null; a null message throws NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class StringException extends java.lang.Exception {
  public StringException(String message) {
    super(Objects.requireNonNull(message));
  }
}
