/*
 * Continuation frame for BufferedChannel.receiveCatchingOnNoWaiterSuspend: its fields keep the
 * locals that must survive a suspension, and each resumption re-enters that function with this
 * frame, wrapping a finished result in ChannelResult.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.channels.BufferedChannel", f = "BufferedChannel.kt", l = {3117}, m = "receiveCatchingOnNoWaiterSuspend-GKJJFZk")
public final class ReceiveCatchingContinuation extends SuspendContinuation2 {
    int savedInt;
    long savedLong;
    Object savedFirst;
    Object savedSecond;
    Object data;
    int label;
    final BufferedChannel<Object> channel;

    public ReceiveCatchingContinuation(BufferedChannel<Object> bufferedChannel, Continuation<? super ReceiveCatchingContinuation> continuation) {
        super(continuation);
        this.channel = bufferedChannel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Setting the sign bit of label marks this frame as resumed, so the function continues
        // from its saved state rather than starting over.
        this.label |= Integer.MIN_VALUE;
        BufferedChannel<Object> bufferedChannel = this.channel;
        AtomicLongFieldUpdater atomicLongFieldUpdater = BufferedChannel.b;
        Object result = bufferedChannel.receiveCatchingOnNoWaiterSuspend(null, 0, 0L, this);
        if (result == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            return result;
        }
        return new ChannelResult<>(result);
    }
}
