/*
 * Shared runnable whose run always throws IllegalStateException to report an invalid span end
 * call.
 */
package unnamed;

public final class ClosedSpanSignal implements Runnable {
   public static final ClosedSpanSignal INSTANCE = new ClosedSpanSignal();

   public final void run() {
      throw new IllegalStateException("Span was closed by an invalid call to SpanEndSignal.run()");
   }
}
