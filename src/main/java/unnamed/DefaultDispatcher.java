/*
 * Singleton dispatcher, named Dispatchers.Default, that hands runnables to an ObjectPool scheduler
 * built from the SchedulerConfig pool sizes, keep-alive time and name. Normal and yielding
 * dispatch differ only in the integer passed to ObjectPool.dispatchDefault, and neither uses the
 * context argument. The shared INSTANCE cannot be closed.
 */
package unnamed;

public final class DefaultDispatcher extends BaseDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();
    public final ObjectPool scheduler;

    public DefaultDispatcher() {
        super();
        int corePoolSize = SchedulerConfig.CORE_POOL_SIZE;
        int maxPoolSize = SchedulerConfig.MAX_POOL_SIZE;
        long idleWorkerKeepAliveNs = SchedulerConfig.IDLE_WORKER_KEEP_ALIVE_NS;
        String schedulerName = SchedulerConfig.SCHEDULER_NAME;
        this.scheduler = new ObjectPool(idleWorkerKeepAliveNs, schedulerName, corePoolSize, maxPoolSize);
    }

    @Override
    public void close() {
        // Closing is refused, so the scheduler behind INSTANCE is never shut down through this
        // method.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable runnable) {
        // Passes 6 here, where dispatchYield passes 2; nothing else differs between the two paths.
        ObjectPool.dispatchDefault(this.scheduler, runnable, 6);
    }

    @Override
    public void dispatchYield(ExecutionContext context, Runnable runnable) {
        ObjectPool.dispatchDefault(this.scheduler, runnable, 2);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
