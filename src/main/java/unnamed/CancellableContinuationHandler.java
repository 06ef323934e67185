/*
 * Links a child job to its parent: isAwaiting always reports true, a child's cancellation goes to
 * the job from getJob(), and parent cancellation is reported to the wrapped job.
 */
package unnamed;

public final class CancellableContinuationHandler extends AbstractChildJob implements ChildLink {
    public final ChildJob job;

    public CancellableContinuationHandler(ChildJob job) {
        super();
        this.job = job;
    }


    @Override
    public final boolean isAwaiting() {
        return true;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return getJob().onChildCancelled(cause);
    }

    @Override
    public final void onCancelled(Throwable cause) {
        job.onParentCancelled(getJob());
    }
}
