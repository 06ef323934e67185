/*
 * IOException carrying an int reason; isCausedByPositionOutOfRange walks the cause chain and
 * reports whether any link is this type with reason POSITION_OUT_OF_RANGE (0).
 */
package unnamed;

import java.io.IOException;

public final class PositionOutOfRangeException extends IOException {
   public static final int POSITION_OUT_OF_RANGE = 0;
   public final int reason;

   public PositionOutOfRangeException(int reason) {
      this.reason = reason;
   }

   public static boolean isCausedByPositionOutOfRange(IOException e) {
      // The walk starts at e itself, and a null e returns false.
      for(Object current = e; current != null; current = ((Throwable)current).getCause()) {
         if (current instanceof PositionOutOfRangeException && ((PositionOutOfRangeException)current).reason == 0) {
            return true;
         }
      }

      return false;
   }
}
