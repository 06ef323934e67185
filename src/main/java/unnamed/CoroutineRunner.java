/*
 * Coroutine that builds an unintercepted continuation for its block when it is constructed and
 * starts the block only in onStart. Starting goes through the context's interceptor. Any failure
 * is recorded as the coroutine's result and then rethrown.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
public final class CoroutineRunner<T> extends BaseCoroutine<T> {
   public final Continuation<Unit> continuation;

   public CoroutineRunner(CoroutineContext parentContext, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
      super(parentContext, false);
      continuation = ContinuationUtils.createUnintercepted(block, this, this);
   }

   @Override
   public final void onStart() {
      try {
         Continuation<Unit> current = this.continuation;
         try {
            // Resumes the intercepted continuation with Unit to run the block. If that throws, a
            // DispatchException is unwrapped to its cause, the coroutine is completed with that
            // failure, and the cause is rethrown unchecked through sneakyThrow.
            DispatchedResume.resumeCancellableWith(ContinuationUtils.intercepted(current), ResultFactory.constructor_impl(Unit.INSTANCE));
            return;
         } catch (Throwable e) {
            Throwable cause = e;
            if (cause instanceof DispatchException) {
               cause = ((DispatchException) cause).getCause();
            }
            resumeWith(ResultFactory.constructor_impl(ResultFailure.createFailure(cause)));
            throw cause;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
