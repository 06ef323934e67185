/*
 * Implements a completion-handler node attached to one ChildJob, which it stores in the public job
 * field and reads through getChild. The node reports itself active with no session of its own, and
 * leaves onCompletion and isAwaiting to subclasses. On dispose it removes itself from the job in
 * one of two ways. If the job's state is this node, it swaps that state to JobStates.EMPTY. If the
 * state holds a list with a session, it marks its own next link as removed. Both paths retry
 * lock-free compare-and-set steps on the shared atomic fields ChildJob.STATE and FeatureBase.NEXT.
 */
package unnamed;


import kotlinx.coroutines.ParentJob;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AbstractChildJob extends FeatureBase implements Disposable, ActiveSource {
    /**
     * Must be assigned before getChild, getParent, dispose or toString run; those fail while it is
     * null.
     */
    public ChildJob job;

    /**
     * A lone node has no session; dispose takes the list path only when the job's state returns a
     * non-null session.
     */
    @Override
    public final Session getSession() {
        return null;
    }

    public abstract void onCompletion(Throwable cause);

    @Override
    public final boolean isActive() {
        return true;
    }

    public abstract boolean isAwaiting();

    // Detaches this node from the job's state, or marks it removed from its node list.
    @Override
    public final void dispose() {
        ChildJob job = getChild();
        AtomicReferenceFieldUpdater stateUpdater = ChildJob.STATE;
        while (true) {
            // Re-read on every pass so that a concurrent state change is seen before anything is
            // retried.
            Object obj = stateUpdater.get(job);
            if (obj instanceof AbstractChildJob) {
                // If the state is this very node, it is swapped to EMPTY; if the state is some
                // other node, this one is not attached there and nothing happens.
                if (obj == this) {
                    do {
                        // Retry the swap only while the state still equals this node; once it
                        // changes, the outer loop re-examines the new state.
                        if (stateUpdater.compareAndSet(job, obj, JobStates.EMPTY)) {
                            return;
                        }
                    } while (stateUpdater.get(job) == obj);
                } else {
                    return;
                }
            } else if (obj instanceof ActiveSource) {
                ActiveSource incomplete = (ActiveSource) obj;
                // Only a state whose session is non-null is treated as a list that can hold this
                // node; any other state means there is nothing to detach.
                if (incomplete.getSession() != null) {
                    while (true) {
                        AtomicReferenceFieldUpdater updater = FeatureBase.NEXT;
                        Object next = updater.get(this);
                        // A next link already wrapped in a RemovedMarker means removal is done or
                        // under way; a link pointing back to this node also ends the attempt.
                        if (next instanceof RemovedMarker) {
                            return;
                        }
                        if (next == this) {
                            return;
                        }
                        FeatureBase nextNode = (FeatureBase) next;
                        AtomicReferenceFieldUpdater removedUpdater = FeatureBase.REMOVED_REF;
                        // One marker is cached per successor in REMOVED_REF, so repeated attempts
                        // reuse the same object.
                        RemovedMarker removed = (RemovedMarker) removedUpdater.get(nextNode);
                        if (removed == null) {
                            removed = new RemovedMarker(nextNode);
                            removedUpdater.set(nextNode, removed);
                        }
                        do {
                            // On a successful swap, finishRemoval on the successor completes the
                            // unlink; if the link changes meanwhile, the loop reads it again.
                            if (updater.compareAndSet(this, next, removed)) {
                                nextNode.finishRemoval();
                                return;
                            }
                        } while (updater.get(this) == next);
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + ToastUtils.identityHex(this) + "[job@" + ToastUtils.identityHex(getChild()) + "]";
    }

    public ParentJob getParent() {
        return getChild();
    }

    /**
     * Fails through Objects2.throwUninitialized when job was never set; the following throw null
     * ensures no null is returned even if that call returns.
     */
    public final ChildJob getChild() {
        ChildJob job = this.job;
        if (job == null) {
            Objects2.throwUninitialized("job");
            throw null;
        }
        return job;
    }
}
