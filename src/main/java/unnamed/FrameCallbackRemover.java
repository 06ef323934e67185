/*
 * A one-argument function that, whatever Throwable it receives, removes one frame callback from a
 * UiDispatcher's callback list. The removal runs while holding the dispatcher's lock, so it is
 * serialized with any other code that synchronizes on that lock.
 */
package unnamed;

import android.view.Choreographer;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FrameCallbackRemover extends Lambda implements Function1 {
   final UiDispatcher uiDispatcher;
   final Choreographer.FrameCallback callback;

   public FrameCallbackRemover(UiDispatcher uiDispatcher, Choreographer.FrameCallback callback) {
      super(1);
      this.uiDispatcher = uiDispatcher;
      this.callback = callback;
   }

   @Override
   public Object invoke(Object o) {
      // A null cause also passes this cast, and the cause is never used. Unit is returned to
      // satisfy Function1.
      invoke((Throwable) o);
      return Unit.INSTANCE;
   }

   public final void invoke(Throwable cause) {
      UiDispatcher dispatcher = this.uiDispatcher;
      Choreographer.FrameCallback frameCallback = this.callback;
      synchronized (dispatcher.lock) {
         dispatcher.callbacks.remove(frameCallback);
      }
   }
}
