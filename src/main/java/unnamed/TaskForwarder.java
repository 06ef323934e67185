/*
 * Links a task to a completion source: success sets the result, failure sets the exception, and
 * completion hands the task to a ContinuationStarter run on the given executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.Task;

public final class TaskForwarder<TResult, TContinuationResult> implements TaskSuccessListener<TContinuationResult>, ExceptionCallback, TaskCompleteListener {
    public final Executor executor;
    public final RetryingResultMapper continuation;
    public final CompletableTask completionSource;

    public TaskForwarder(ContinuationExecutor executor, RetryingResultMapper continuation, CompletableTask completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onFailure(Exception e) {
        // Success and failure only settle the completion source; neither one uses the executor.
        completionSource.setException(e);
    }

    @Override
    public final void onComplete(Task ev) {
        // The continuation runs on the executor, not on the thread that reported completion.
        executor.execute(new ContinuationStarter(this,ev));
    }

    @Override
    public final void onSuccess(TContinuationResult r) {
        completionSource.setResult(r);
    }
}
