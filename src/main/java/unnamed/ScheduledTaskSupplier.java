/*
 * Supplies a task scheduled on an executor obtained from the wrapped provider.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskSupplier implements LazyProvider {
    public final Object mSource;

    public ScheduledTaskSupplier(LazyProvider lazyProvider) {
        this.mSource = lazyProvider;
    }

    public ScheduledTaskSupplier() {
        this.mSource = new HashMap<>();
        new HashMap<>();
    }

    @Override
    public Object createScheduledTask() {
        ScheduledExecutor scheduledExecutor = (ScheduledExecutor) ((LazyProvider) this.mSource).createScheduledTask();
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        // Schedules NullCallable.INSTANCE to run after 10000 ms, i.e. 10 seconds, and returns
        // whatever schedule returns.
        return scheduledExecutor.schedule(NullCallable.INSTANCE, 10000L, milliseconds);
    }
}
