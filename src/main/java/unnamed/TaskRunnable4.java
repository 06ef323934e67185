/*
 * Runs one task through an ExecutorDispatcher's sink and reports one outcome to its observer:
 * cancelled, error or success.
 */
package unnamed;

public final class TaskRunnable4 implements Runnable {
    public final ResultHolder2 task;
    public final ExecutorDispatcher runner;

    public TaskRunnable4(ExecutorDispatcher runner, ResultHolder2 task) {
        this.task = task;
        this.runner = runner;
    }

    @Override
    public final void run() {
        ResultHolder2 task = this.task;
        boolean cancelled = task.isCancelled();
        ExecutorDispatcher runner = this.runner;
        // Cancellation is checked only before execute, not after it.
        if (cancelled) {
            runner.observer.onCancelled();
            return;
        }
        Object result;
        try {
            result = runner.sink.execute(task);
        } catch (TaskExecutionException e) {
            // A TaskExecutionException is unwrapped when its cause is an Exception; otherwise the
            // wrapper itself is reported.
            if (e.getCause() instanceof Exception) {
                runner.observer.onError((Exception) e.getCause());
                return;
            }
            runner.observer.onError(e);
            return;
        } catch (Exception e) {
            runner.observer.onError(e);
            return;
        }
        // onSuccess sits outside the try, so an exception it throws is not reported as an error.
        runner.observer.onSuccess(result);
    }
}
