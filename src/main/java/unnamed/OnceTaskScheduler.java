/*
 * Schedules one delayed task per process. The first scheduleOnce call wraps a ProcessKillRunnable
 * in a RefreshRunnable, submits it to the executor from the lazy provider with a delay of
 * delayMinutes minutes, and attaches a FutureCallbackWatcher that runs on TaskExecutors.INSTANCE.
 * Later calls do nothing.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class OnceTaskScheduler implements Listener2 {
    public final LazyProvider executorProvider;
    public final UserSession clock = UserSession.INSTANCE;
    /**
     * Math.max(5, 10) is always 10, so the delay is ten minutes.
     */
    public final int delayMinutes = Math.max(5, 10);

    public OnceTaskScheduler(LazyProvider lazyProvider) {
        this.executorProvider = lazyProvider;
    }

    @Override // unnamed.Listener2
    public final void scheduleOnce() {
        // The lock is on the class object rather than the instance, matching the static flag, so
        // separate instances still schedule at most once between them.
        synchronized (OnceTaskScheduler.class) {
            if (!scheduled) {
                ProcessKillRunnable processKillRunnable = new ProcessKillRunnable(this);
                long j = this.delayMinutes;
                TimeUnit timeUnit = TimeUnit.MINUTES;
                // The executor is obtained from the provider only on the scheduling call, not at
                // construction.
                ScheduledExecutor scheduledExecutor = (ScheduledExecutor) this.executorProvider.get();
                RefreshRunnable refreshRunnable = new RefreshRunnable(this, processKillRunnable, scheduledExecutor, j);
                ScheduledHandle delay = scheduledExecutor.schedule(refreshRunnable, j, timeUnit);
                delay.addListener(new FutureCallbackWatcher(delay), TaskExecutors.INSTANCE);
                scheduled = true;
            }
        }
    }

    /**
     * Shared by all instances. It is set only after schedule returns, so a throw from get or
     * schedule leaves it false and a later call tries again.
     */
    public static boolean scheduled;
}
