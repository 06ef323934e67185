/*
 * Runs a block under a timeout: the delay facility of the continuation's context schedules a
 * timeout callback to the given object after its timeout, and the returned handle is registered
 * for disposal on completion. The block is then started undispatched, and whatever that start
 * returns is passed back.
 */
package unnamed;


import kotlinx.coroutines.DelayKt;
import com.google.android.gms.common.api.Scope;
import kotlin.jvm.functions.Function2;
public final class CoroutineScopeKt {
    public static final <U, T extends U> Object withContextOf(ContextOwner<U, ? super T> safeContinuation, Function2<? super Scope, ? super Continuation<? super T>, ? extends Object> block) {
        Disposable invokeOnTimeout = DelayKt.getDelay(safeContinuation.continuation.getContext()).scheduleTimeout(safeContinuation.timeout, safeContinuation, safeContinuation.context);
        CoroutineDispatchers.disposeOnCompletion(safeContinuation, new DisposeOnErrorSubscriber(invokeOnTimeout));
        Object result = ChannelFlowsKt.startUndispatched(safeContinuation, false, safeContinuation, block);
        return result;
    }
}
