/*
 * An exception that carries a list of causes rather than a single cause. The single-error
 * constructor wraps its error in a one-element list. The message constructor first wraps the
 * message in a new plain Exception.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class CompositeException extends Exception {
   private static final long serialVersionUID = 1L;
   private final List<Throwable> fErrors;

   /**
    * The list is stored as given and returned as is by getCauses.
    */
   public CompositeException(List<Throwable> errors) {
      this.fErrors = errors;
   }

   public CompositeException(String message) {
      this((Throwable)(new Exception(message)));
   }

   public CompositeException(Throwable error) {
      this(Arrays.asList(error));
   }

   public List<Throwable> getCauses() {
      return this.fErrors;
   }
}
