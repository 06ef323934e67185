/*
 * Continuation object for the suspending notifyInvalidation function. It holds that function's
 * saved locals, result and label, and on resumption it calls the function again with itself so
 * that work continues from the saved label.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.room.TriggerBasedInvalidationTracker", f = "InvalidationTracker.kt", l = {412}, m = "notifyInvalidation")
public final class NotifyInvalidationContinuation extends SuspendContinuation2 {

    Object L$0;
    Object L$1;
    int label;
    Object result;
    final TriggerBasedInvalidationTracker tracker;

    public NotifyInvalidationContinuation(final TriggerBasedInvalidationTracker triggerBasedInvalidationTracker, final Continuation<? super NotifyInvalidationContinuation> completion) {
        super((Continuation) completion);
        this.tracker = triggerBasedInvalidationTracker;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks the label as resumed, so notifyInvalidation reuses this
        // continuation and continues at the saved step instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return TriggerBasedInvalidationTracker.notifyInvalidation(this.tracker, this);
    }
}
