/*
 * Adapts a ScheduledExecutorService to the ScheduledExecutorFacade interface. Each submitted
 * runnable or callable is wrapped in a task object, and that task is paired with the executor's
 * future in a ScheduledHandle. One-shot schedules use ExecutionRunnable and periodic schedules use
 * RunnableTask4. The same executor is passed to the ForkJoinExecutorService superclass and also
 * kept in a field, so plain submissions and scheduled ones run on one pool.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorAdapter extends ForkJoinExecutorService implements ScheduledExecutorFacade {
    public final ScheduledExecutorService executor;

    public ScheduledExecutorAdapter(ScheduledExecutorService executor) {
        super(executor);
        this.executor = executor;
    }

    @Override // unnamed.ScheduledExecutorFacade
    public final ScheduledHandle schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // Executors.callable turns the runnable into a callable that returns null, so both
        // one-shot overloads go through the same ExecutionRunnable path.
        ExecutionRunnable task = new ExecutionRunnable(Executors.callable(runnable, null));
        // The handle keeps both the wrapper and the future, so the caller can reach the task
        // object as well as cancel or await the scheduled run.
        return new ScheduledHandle(task, executor.schedule(task, delay, timeUnit));
    }

    @Override // unnamed.ScheduledExecutorFacade
    public final ScheduledHandle schedule(Callable callable, long delay, TimeUnit timeUnit) {
        ExecutionRunnable task = new ExecutionRunnable(callable);
        return new ScheduledHandle(task, executor.schedule(task, delay, timeUnit));
    }

    @Override // unnamed.ScheduledExecutorFacade
    public final ScheduledHandle scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        // Fixed-delay and fixed-rate schedules differ only in the executor method called; both
        // reuse one RunnableTask4 for every repetition.
        RunnableTask4 task = new RunnableTask4(runnable);
        return new ScheduledHandle(task, executor.scheduleWithFixedDelay(task, initialDelay, delay, timeUnit));
    }

    @Override // unnamed.ScheduledExecutorFacade
    public final ScheduledHandle scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        RunnableTask4 task = new RunnableTask4(runnable);
        return new ScheduledHandle(task, executor.scheduleAtFixedRate(task, initialDelay, period, timeUnit));
    }
}
