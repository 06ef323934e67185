/*
 * Serialization exception carrying a message; a null message fails immediately with
 * NullPointerException.
 */
package unnamed;

import java.util.Objects;

public class NamedWrapper extends kotlinx.serialization.SerializationException {
   public NamedWrapper(String message) {
      super(Objects.requireNonNull(message));
   }
}
