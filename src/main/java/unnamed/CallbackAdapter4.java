/*
 * One adapter serving three callback interfaces: one reads a time window's start, one fires a
 * listener event, and one maps GeckoView exceptions. A static helper throws.
 */
package unnamed;

import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;

public final class CallbackAdapter4 implements ListenerRegistry.Callback2, Mapper, GeckoResult.OnExceptionMapper {

   /**
    * Always throws, wrapping the cause in an IllegalStateException, so it never returns normally.
    */
   public static void failWith(String message, Throwable cause) {
      throw new IllegalStateException(message, cause);
   }

   // an unset start time maps to zero
   @Override
   public Object apply(Object window) {
      long startUs = ((SegmentTimeWindow) window).startUs;
      // The literal equals Long.MIN_VALUE + 1. Any other start, including a negative one, is
      // returned boxed as is.
      return startUs == -9223372036854775807L ? 0L : startUs;
   }

   @Override
   public void invoke(Object listener) {
      ((TaskHost.ActionHolder) listener).onEvent();
   }

   @Override
   public Throwable onException(Throwable error) {
      return GeckoPreferenceController.c(error);
   }
}
