/*
 * An async function that never returns a future. It attaches the IOException it is given as
 * suppressed to the stored exception, then throws the stored one.
 */
package unnamed;

import java.io.IOException;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;

public final class ExceptionRethrower implements AsyncFunction {
   public final IOException exception;

   public ExceptionRethrower(IOException exception) {
      super();
      this.exception = exception;
   }

   @Override
   public final ListenableFuture apply(Object o) {
      IOException suppressed = (IOException) o;
      Throwable primary = this.exception;
      // Every call adds to the same stored exception instance, so repeated calls pile up
      // suppressed entries on it.
      primary.addSuppressed(suppressed);
      throw sneakyThrow(primary);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so nothing is checked at runtime and the original object is
      // thrown unchanged.
      throw (T) thrown;
   }
}
