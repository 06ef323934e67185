/*
 * Runs the initialization for a TaskEnvironment inside a trace section named after it. On the
 * first call it takes the environment's queued AsyncFunction tasks under its lock, applies each to
 * a shared TaskInitContext, and combines the resulting futures into a ListFuture completed by an
 * InitializeCallback on TaskExecutors. The trace section is completed with that future and closed
 * whether or not setup throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;

public final class InitializeTask implements FutureCallable {
    public List pendingTasks;
    public final TaskEnvironment environment;

    public InitializeTask(TaskEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public final ListenableFuture execute() throws Exception {
        TaskEnvironment environment = this.environment;
        // Example: an environment named db gives the section name Initialize db.
        String name = "Initialize " + String.valueOf(environment.name);
        TraceSection section = Tracer.beginSection(name);
        ListFuture callbackResult;
        try {
            synchronized (environment.lock) {
                // The batch is claimed once: later calls reuse the same pendingTasks, and the
                // environment's list is swapped for an immutable empty list so the same tasks are
                // not taken twice.
                if (this.pendingTasks == null) {
                    this.pendingTasks = environment.queuedTasks;
                    environment.queuedTasks = Collections.EMPTY_LIST;
                }
            }
            ArrayList<Object> futureList = new ArrayList<Object>(this.pendingTasks.size());

            TaskInitContext initContext = new TaskInitContext(this.environment);
            Iterator iterator = this.pendingTasks.iterator();
            // Collection stops at the first task that throws; its failure is added as a failed future.
            while (true) {

                if (iterator.hasNext()) {
                    final AsyncFunction task = (AsyncFunction) iterator.next();
                    try {
                        Object resultFuture = task.apply(initContext);
                        futureList.add(resultFuture);
                        continue;
                    } catch (Exception e) {
                        // The exception becomes a failed future so it travels with the others into
                        // the combined result instead of escaping execute.
                        NoOpDispatcher errorFuture = new NoOpDispatcher();
                        errorFuture.setException(e);
                        futureList.add(errorFuture);
                    }
                }

                ImmutableList immutableInputs = ImmutableList.copyOf(futureList);
                InitializeCallback callbackHandler = new InitializeCallback(this);
                TaskExecutors executorStrategy = TaskExecutors.INSTANCE;
                callbackResult = new ListFuture(immutableInputs, true);
                callbackResult.combinedTask = new CallableTask(callbackResult, callbackHandler, executorStrategy);
                callbackResult.start();
                // The section is handed the combined future before being closed below.
                section.complete(callbackResult);
                break;
            }
        } catch (Throwable throwable) {
            try {
                section.close();
            } catch (Throwable throwable2) {
                // A failure while closing is attached to the original throwable rather than
                // replacing it.
                throwable.addSuppressed(throwable2);
            }

            throw throwable;
        }
        section.close();
        return callbackResult;
    }

}
