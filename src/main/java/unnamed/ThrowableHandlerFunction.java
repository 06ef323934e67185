/*
 * Three-argument function adapter that passes the first argument, cast to Throwable, to the
 * wrapped handler and returns Unit; the second argument is unused and the third is only cast to
 * CoroutineContext.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ThrowableHandlerFunction implements Function3 {
   public final ThrowableHandler handler;

   public ThrowableHandlerFunction(ThrowableHandler handler) {
      this.handler = handler;
   }

   public final Object invoke(Object cause, Object value, Object context) {
      Throwable throwable = (Throwable)cause;
      CoroutineContext coroutineContext = (CoroutineContext)context;
      this.handler.invoke(throwable);
      return Unit.INSTANCE;
   }
}
