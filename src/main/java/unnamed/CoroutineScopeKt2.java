/*
 * Static helpers that build coroutine scopes, cancel them through their job, and run a block
 * inside a child scope that reuses the caller's continuation.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ParentJob;
import kotlin.jvm.functions.Function2;
public final class CoroutineScopeKt2 {
   public static final ContextScope createScope(CoroutineContext context) {
      // A context that already holds a ParentJob is used as it is. Otherwise a job from
      // CoroutineDispatchers.newJob is added, so cancelScope can always find a job on scopes made
      // here.
      return new ContextScope(context.get(ParentJob.Key.INSTANCE) != null ? context : context.plus(CoroutineDispatchers.newJob()));
   }

   public static final ContextScope createDefaultScope() {
      ExceptionRejectingFuture supervisor = ExceptionSuppressor.create();
      DefaultDispatcher dispatcher = Dispatchers.DEFAULT;
      // The scope's context is the main dispatcher plus the supervisor created above.
      CoroutineContext context = CoroutineContext.Combiner.INSTANCE.plus(MainDispatcherLoader.DISPATCHER, supervisor);
      return new ContextScope(context);
   }

   public static final void cancelScope(CoroutineScope scope, DetachedNodeException cause) {
      // A scope without a job is passed to StateErrors.throwIllegalState with a message that names
      // the scope.
      ParentJob job = scope.getCoroutineContext().get(ParentJob.Key.INSTANCE);
      if (job != null) {
         job.cancel(cause);
      } else {
         StateErrors.throwIllegalState(scope, "Scope cannot be cancelled because it does not have a job: ");
      }
   }

   public static final <R> Object coroutineScope(Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> completion) {
      // The block runs in a ScopeCoroutine that shares the caller's completion and context.
      // Whatever Undispatched.startOrReturn gives back is returned unchanged.
      ScopeCoroutine coroutine = new ScopeCoroutine<>(completion, completion.getContext());
      Object result = Undispatched.startOrReturn(coroutine, true, coroutine, block);
      CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
      return result;
   }
}
