/*
 * Coroutine continuation for TriggerBasedInvalidationTracker.syncTriggers, which resumes that
 * suspend function with the delivered result.
 */
package unnamed;

public final class SyncTriggersContinuation extends BaseContinuation {
    Object L$0;
    int label;
    Object result;
    final TriggerBasedInvalidationTracker this$0;

    public SyncTriggersContinuation(TriggerBasedInvalidationTracker tracker, Continuation<? super SyncTriggersContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = tracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on label marks this as a resume, so syncTriggers continues from its
        // saved state instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncTriggers(this);
    }
}
