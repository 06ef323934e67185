/*
 * An internal disposable-handle interface that accepts a child's cancellation cause and exposes
 * its parent job.
 */
package unnamed;


import kotlinx.coroutines.ParentJob;
@InternalMarker
public interface ChildJob
extends kotlinx.coroutines.DisposableHandle {

    boolean childCancelled(final Throwable cause);
    ParentJob getParent();

};
