/*
 * Runs a Kotlin task for a FutureCompleter unless the shared cancellation flag is already set,
 * passing the task's result to set or anything it throws to setException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable6 implements Runnable {
    public final AtomicBoolean cancelled;
    public final FutureCompleter completer;
    public final Function0 task;

    public TaskRunnable6(final AtomicBoolean cancelled, final FutureCompleter completer, final Function0 task) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.task = task;
    }

    @Override
    public final void run() {
        final FutureCompleter completer = this.completer;
        final Function0 task = this.task;
        // The flag is read once, before the task; cancelling later does not stop it, and a
        // cancelled run leaves the completer untouched.
        if (this.cancelled.get()) {
            return;
        }
        try {
            completer.set(task.invoke());
        } catch (final Throwable t) {
            completer.setException(t);
        }
    }
}
