/*
 * When cancellation is reported, disposes the child handle passed to the constructor. isAwaiting
 * always returns false.
 */
package unnamed;

public final class DisposeOnErrorSubscriber extends AbstractChildJob {
    public final ChildHandleBase disposable;

    public DisposeOnErrorSubscriber(ChildHandleBase childHandleNode) {
        this.disposable = childHandleNode;
    }

    @Override
    public final void onCancelled(Throwable th) {
        this.disposable.dispose();
    }

    @Override
    public final boolean isAwaiting() {
        return false;
    }
}
