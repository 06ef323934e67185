/*
 * Continuation that collect in ObservedTableVersions uses when it suspends. On resume,
 * invokeSuspend stores the result, sets the top bit of label and calls collect again with this
 * object, from which collect can read its saved state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.room.ObservedTableVersions", f = "InvalidationTracker.kt", l = 602, m = "collect")
public final class ObservedTableVersionsContinuation extends SuspendContinuation2 {
    int label;
    Object result;
    final ObservedTableVersions this$0;

    public ObservedTableVersionsContinuation(ObservedTableVersions observedTableVersions, Continuation<? super ObservedTableVersionsContinuation> continuation) {
        super(continuation);
        this.this$0 = observedTableVersions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit lets collect tell a resumed call apart from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
