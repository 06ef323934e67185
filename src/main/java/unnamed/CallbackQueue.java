/*
 * Holds task-completion listeners and runs them against one finished Task. The deque is created on
 * the first enqueue, and drain returns at once when nothing was ever enqueued or another call is
 * already draining; otherwise it polls listeners one at a time until the deque is empty, then
 * clears the draining flag.
 */
package unnamed;

import java.util.ArrayDeque;
import com.google.android.gms.tasks.Task;

public final class CallbackQueue {
    public ArrayDeque callbacks;
    public boolean draining;
    public final Object lock = new Object();

    public final void enqueue(TaskCompleteListener taskCompleteListener) {
        synchronized (this.lock) {
            if (this.callbacks == null) {
                this.callbacks = new ArrayDeque();
            }
            this.callbacks.add(taskCompleteListener);
        }
    }

    public final void drain(Task event2) {
        synchronized (this.lock) {
            if (this.callbacks == null || this.draining) {
                return;
            }
            this.draining = true;
        }
        while (true) {
            TaskCompleteListener taskCompleteListener;
            synchronized (this.lock) {
                taskCompleteListener = (TaskCompleteListener) this.callbacks.poll();
                if (taskCompleteListener == null) {
                    this.draining = false;
                    return;
                }
            }
            // The listener runs outside the lock, so other threads can enqueue meanwhile, and
            // anything they add is run by this same loop.
            taskCompleteListener.onComplete(event2);
        }
    }
}
