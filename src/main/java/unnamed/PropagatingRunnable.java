/*
 * A Runnable that runs a task while this object's ResourceCallback is installed in
 * TraceSectionHolder. Afterwards it restores whatever callback was there before, whether the task
 * returns or throws.
 */
package unnamed;

import kotlin.Unit;

public final class PropagatingRunnable implements Runnable {
    public final ObjectRef<PropagationState> stateHolder;
    public final ResourceCallback context;
    public final PropagatedTask task;
    
    public PropagatingRunnable(final ObjectRef<PropagationState> stateHolder, final ResourceCallback context, final PropagatedTask task) {
        this.stateHolder = stateHolder;
        this.context = context;
        this.task = task;
    }
    
    @Override
    public final void run() {
        if (this.stateHolder.element != null) {
            // A set state is not supported and fails with a NullPointerException.
            throw null;
        }
        final PropagatedTask task = this.task;
        final RequestListener state = TraceSectionHolder.current();
        // replace returns the callback that was installed before, which is kept so it can be
        // restored afterwards.
        final ResourceCallback previous = TraceSectionHolder.replace(state, this.context);
        try {
            task.run();
            final Unit unit = Unit.INSTANCE;
        }
        catch (Throwable t) {
            try {
                // Failures are reported to FailureHook and then rethrown; the finally block
                // restores the previous callback first.
                FailureHook.onFailure(t);
                throw t;
            }
            finally {
                TraceSectionHolder.replace(state, previous);
            }
        }
        // Restore on the normal path; the catch block covers the thrown path.
        TraceSectionHolder.replace(state, previous);
    }
    
    @Override
    public final String toString() {
        final PropagatedTask task = this.task;
        int length = task.toString().length();
        // The extra 14 characters cover the fixed text "propagating=[" (13) plus the closing "]"
        // (1) around the task's string.
        return new StringBuilder(length + 14).append("propagating=[").append(task).append("]").toString();
    }
}
