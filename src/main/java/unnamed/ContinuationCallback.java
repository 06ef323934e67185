/*
 * Resumes a waiting continuation from the job's current state when onCancelled runs, while
 * isAwaiting always reports false.
 */
package unnamed;

public final class ContinuationCallback<T> extends AbstractChildJob {

    public final ChildJob.Awaiter continuation;

    public ContinuationCallback(ChildJob.Awaiter awaiter) {
        this.continuation = awaiter;
    }

    @Override
    public final boolean isAwaiting() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable th) {
        Object obj = ChildJob.stateUpdater.get(getJob());
        // A FailedState resumes with a failure wrapping its cause; any other state goes through
        // JobStates.unbox and resumes as a value.
        if (obj instanceof FailedState) {
            this.continuation.resumeWith(ResultFactory.constructor_impl(ResultUnwrapper.failure(((FailedState) obj).cause)));
        } else {
            this.continuation.resumeWith(ResultFactory.constructor_impl(JobStates.unbox(obj)));
        }
    }
}
