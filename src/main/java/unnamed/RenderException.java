/*
 * AppException subclass whose three constructors (cause, message with cause, message) pass their
 * arguments straight to the superclass.
 */
package unnamed;

public final class RenderException extends AppException {
   public RenderException(Throwable cause) {
      super(cause);
   }

   public RenderException(String message, Throwable cause) {
      super(message, cause);
   }

   public RenderException(String message) {
      super(message);
   }
}
