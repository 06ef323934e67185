/*
 * Runs the forwarder's continuation on the held task and chains the result into the forwarder. An
 * exception from the continuation sets the completion source's error, and a null result fails the
 * forwarder. Otherwise the forwarder is registered for success, failure and cancellation on the
 * returned task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class ContinuationStarter implements Runnable {
    public final Task task;

    public final TaskForwarder owner;

    public ContinuationStarter(TaskForwarder taskForwarder, Task task) {
        this.task = task;
        owner = taskForwarder;
    }

    @Override
    public final void run() {
        TaskForwarder forwarder = this.owner;
        Task then;
        try {
            then = (Task) forwarder.continuation.then(this.task);
        } catch (WrappedExecutionException e) {
            if (e.getCause() instanceof Exception) {
                forwarder.completionSource.setException((Exception) e.getCause());
                return;
            }
            forwarder.completionSource.setException(e);
            return;
        } catch (Exception e2) {
            forwarder.completionSource.setException(e2);
            return;
        }
        if (then == null) {
            forwarder.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        ImmediateExecutor executor = ExecutorHolder.immediate;
        then.addOnSuccessListener(executor, forwarder);
        then.addOnFailureListener(executor, forwarder);
        // The returned task must be a CompletableTask, or this cast throws after the success and
        // failure listeners are already added. Its cancel entry is appended straight to the
        // listener list.
        CompletableTask taskImpl = (CompletableTask) then;
        CancelListenerEntry entry = new CancelListenerEntry(executor, forwarder);
        taskImpl.listeners.add(entry);
        taskImpl.flushIfComplete();
    }
}
