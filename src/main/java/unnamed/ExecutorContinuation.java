/*
 * Continuation step that turns a SettingsMessage2 into a FetchTask bound to the repository, runs
 * it on the repository's executor, and returns the ListenableFutureTask so callers can chain on
 * its result.
 */
package unnamed;

import java.util.concurrent.Executor;
import com.google.common.util.concurrent.ListenableFuture;

public final class ExecutorContinuation implements Continuation {
    public final TaskRepository repository;

    public ExecutorContinuation(TaskRepository taskRepository) {
        this.repository = taskRepository;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        SettingsMessage2 settingsMessage2 = (SettingsMessage2) input;
        TaskRepository taskRepository = this.repository;
        FetchTask fetchTask = new FetchTask(taskRepository, settingsMessage2);
        // The executor is fetched from the supplier on every apply, so each input goes to whatever
        // executor it returns at that moment.
        Executor executor = taskRepository.executors.get();
        ListenableFutureTask futureTask = new
                ListenableFutureTask(fetchTask);
        executor.execute(futureTask);
        return futureTask;
    }
}
