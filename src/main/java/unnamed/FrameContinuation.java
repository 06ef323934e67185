/*
 * Choreographer callback that resumes a suspended coroutine with the result of a block run on the
 * frame time.
 */
package unnamed;


import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function1;
import android.view.Choreographer;

public final class FrameContinuation implements Choreographer.FrameCallback {
    public final CancellableContinuation continuation;
    public final Function1<Long, Object> block;

    public FrameContinuation(CancellableContinuation continuation, FrameSource source, Function1 block) {
       this.continuation = continuation;
       this.block = block;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
       Function1<Long, Object> block = this.block;
       Object result;
       // Any Throwable from the block becomes a failure result, so the continuation is resumed on
       // both success and failure paths.
       try {
          result = ResultFactory.constructor_impl(block.invoke(frameTimeNanos));
       } catch (Throwable e) {
          result = ResultFailures.createFailure(e);
       }
       this.continuation.resumeWith(result);
    }
 }
