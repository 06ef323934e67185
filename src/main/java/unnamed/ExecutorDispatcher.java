/*
 * Forwards task completion to a chosen executor: onComplete wraps itself and the finished Task in
 * a TaskRunnable4 and hands it to that executor, so the follow-up work runs there instead of on
 * the calling thread.
 */
package unnamed;


import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;
import com.google.android.gms.tasks.Task;

public final class ExecutorDispatcher implements TaskCompleteListener {
    public final Executor executor;
    public final ResultSink sink;
    public final TaskCompletionSource observer;

    public ExecutorDispatcher(TaskExecutors executor, ResultSink sink, TaskCompletionSource observer) {
        this.executor = executor;
        this.sink = sink;
        this.observer = observer;
    }

    @Override
    public final void onComplete(Task task) {
        this.executor.execute(new TaskRunnable4(this, task));
    }
}
