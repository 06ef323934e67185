/*
 * Callable that, when run, sets an InitializeTask's pendingTasks to null while holding that task
 * environment's lock, then returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ClearHolderCallable implements Callable {
    public final InitializeTask taskHolder;

    public ClearHolderCallable(InitializeTask holder) {
        this.taskHolder = holder;
    }

    @Override
    public final Object call() {
        InitializeTask holder = this.taskHolder;
        // Holding this lock orders the write against any other block synchronized on the same
        // environment lock object.
        synchronized (holder.environment.lock) {
            // 在锁内清空待处理任务
            holder.pendingTasks = null;
            return null;
        }
    }
}
