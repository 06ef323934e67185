/*
 * Starts a TaskRunnable on the given executor, wiring in the host, label, provider, a CapacityList
 * built with 0 and a future completer; an exception from execute is set on that future.
 */
package unnamed;


import kotlin.Unit;
/**
 * 在指定执行器中异步执行任务
 */

public final class AsyncTaskRunner {

    public static final TaskHandle startTask(Host host, String label, Executor2 executor, ResultProvider resultProvider) {
        // getClass() throws NullPointerException at once when host or executor is null.
        host.getClass();
        executor.getClass();
        CapacityList inbox = new CapacityList(0);
        FutureCompleter completer = new FutureCompleter<>();
        ListenableFuture2 result = completer.future = new ListenableFuture2<>(completer);
        completer.tag = Listener.class;
        try {
            TaskRunnable task = new TaskRunnable(host, label, resultProvider, inbox, completer);
            ((TaskExecutor) executor).execute(task);
            Unit unit = Unit.INSTANCE;
            if (unit != null) {
                completer.tag = unit;
            }
        } catch (Exception e) {
            result.setException(e);
        }

        return new TaskHandle();
    }
}
