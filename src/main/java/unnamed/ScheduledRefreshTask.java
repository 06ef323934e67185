/*
 * A self-rescheduling runnable. Each run executes the task, schedules itself again after
 * periodMinutes minutes, and attaches a failure listener to the new future.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ScheduledRefreshTask implements Runnable {
    public final ProcessKillRunnable task;
    public final ListeningScheduler scheduler;
    public final long periodMinutes;

    public ScheduledRefreshTask(OnceTaskScheduler owner, ProcessKillRunnable task, ListeningScheduler scheduler, long period) {
        this.task = task;
        this.scheduler = scheduler;
        this.periodMinutes = period;
    }

    @Override
    public final void run() {
        // If the task throws, the rescheduling below is never reached and the cycle stops.
        task.run();
        TimeUnit unit = TimeUnit.MINUTES;
        ListenableScheduledTask next = scheduler.schedule(this, periodMinutes, unit);
        // The listener receives the new future and runs on TaskExecutors.INSTANCE.
        next.addListener(new FutureFailureListener(next), TaskExecutors.INSTANCE);
    }
}
