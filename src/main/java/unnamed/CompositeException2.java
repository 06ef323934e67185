/*
 * An exception carrying a list of underlying errors, built from varargs, a list or a message.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

@Deprecated
public class CompositeException2 extends Exception {

   private static final long serialVersionUID = 1L;
   private final List<Throwable> fErrors;

   public CompositeException2(Throwable... errors) {
      // Arrays.asList gives a fixed-size list backed by the passed array.
      this(Arrays.asList(errors));
   }

   public CompositeException2(List<Throwable> errors) {
      this.fErrors = errors;
   }

   public CompositeException2(String message) {
      // The message goes into the sole wrapped Exception; this exception itself has no message.
      this(new Exception(message));
   }

   public List<Throwable> getCauses() {
      return this.fErrors;
   }
}
