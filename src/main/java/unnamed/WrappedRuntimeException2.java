/*
 * Unchecked exception carrying a message and, optionally, a cause.
 */
package unnamed;

public class WrappedRuntimeException2 extends RuntimeException {

   public WrappedRuntimeException2(String message, Throwable cause) {
      super(message, cause);
   }

   public WrappedRuntimeException2(String message) {
      super(message);
   }
}
