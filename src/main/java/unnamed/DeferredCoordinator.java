/*
 * Coordinates repeated requests for one asynchronous result, tagging each with a generation kept
 * in a packed atomic state. acquire chains each request behind the one before it. When no earlier
 * request is recorded, it starts tryCreate on the direct executor. Otherwise it attaches a retry
 * callback, run on a serial executor, to a failure of the prior request. tryCreate publishes a
 * pending future in latest and runs the configured task unless a newer generation has appeared.
 * Once resultFuture completes, acquire hands it back directly.
 */
package unnamed;


import com.google.android.gms.tasks.TaskExecutors;
import mozilla.appservices.tracing.Tracing;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredCoordinator {
    public final SerialExecutor executor;
    public final AtomicReference latest;
    public final AtomicReference previous;
    public final ResultFuture resultFuture;
    public final Settings settings;
    // High 32 bits hold the generation, low 32 bits count acquire calls
    public final AtomicLong state;

    /**
     * settings keeps the task and executor that tryCreate uses, and is registered as a listener
     * that runs when resultFuture completes.
     */
    public DeferredCoordinator(FutureCallable initialTask, TaskExecutors initialExecutor) {
        this.state = new AtomicLong(-9223372034707292160L);
        this.latest = new AtomicReference<>(null);
        this.previous = new AtomicReference<>(null);
        TaskExecutors executor = TaskExecutors.INSTANCE;
        this.executor = new SerialExecutor(executor);
        this.resultFuture = new ResultFuture();
        Settings settings = new Settings();
        settings.task = initialTask;
        settings.executor = initialExecutor;
        this.settings = settings;
        this.resultFuture.addListener(settings, executor);
    }

    public final ObservableFuture acquire() {
        ResultFuture resultFuture = this.resultFuture;
        // Once the result is done, every caller gets the same future, with no counting or
        // chaining.
        if (resultFuture.isDone()) {
            return resultFuture;
        }
        while (true) {
            AtomicLong state = this.state;
            long current = state.get();
            int generation = (int) (current >>> 32);
            // Only the low 32 bits are bumped and masked back, so the count wraps to 0 without
            // touching the generation. For example, generation 3 with count 5 becomes generation 3
            // with count 6. A failed CAS rereads the state and tries again.
            long count = ((int) current) + 1;
            if (state.compareAndSet(current, count & 4294967295L | (long) generation << 32)) {
                ResultFuture next = new ResultFuture();
                // Swapping next in before any work starts makes the following acquire chain behind
                // this request.
                LinkedFuture prior = (LinkedFuture) this.previous.getAndSet(next);
                DerivedFuture source;
                if (prior == null) {
                    TracedCallable task = Tracing.wrap(() -> tryCreate(generation));
                    Executor directExecutor = TaskExecutors.INSTANCE;
                    TaskFuture taskFuture = new TaskFuture(task);
                    source = taskFuture;
                    directExecutor.execute(taskFuture);
                } else {
                    // A failure of the prior request with any Throwable runs this generation's
                    // retry callback on the serial executor, using the trace section captured
                    // here.
                    RetryCallback retryCallback = new RetryCallback(this, generation);
                    int mode = Tracing.mode;
                    TraceSection traceSection = TraceSectionHolder.current();
                    source = CatchingFuture.create(prior, Throwable.class, new FutureFunction(traceSection, retryCallback), this.executor);
                }
                // The caller receives the cancel future, not next; the delivery runnable runs when
                // next completes.
                next.setFuture(source);
                CancelFuture cancelFuture = new CancelFuture(this, generation);
                next.addListener(new ResultDeliveryRunnable(this, next, cancelFuture), TaskExecutors.INSTANCE);
                return cancelFuture;
            }
        }
    }

    public final ObservableFuture tryCreate(int generation) {
        AtomicLong state = this.state;
        // A newer generation in state makes this request stale, so the shared superseded future is
        // returned, or a new one when INSTANCE is null.
        if ((int) (state.get() >>> 32) > generation) {
            return SupersededFuture.INSTANCE != null ? SupersededFuture.INSTANCE : new SupersededFuture();
        }
        PendingFuture pendingFuture = new PendingFuture(generation);
        while (true) {
            AtomicReference atomicReference = this.latest;
            PendingFuture current = (PendingFuture) atomicReference.get();
            if (current != null && current.generation > generation) {
                return SupersededFuture.INSTANCE != null ? SupersededFuture.INSTANCE : new SupersededFuture();
            }
            do {
                // State is checked again after publishing because the generation may have moved
                // during the swap. If it has, the pending future is cancelled, removed from latest
                // unless another thread already replaced it, and returned.
                if (atomicReference.compareAndSet(current, pendingFuture)) {
                    if (((int) (state.get() >>> 32)) > generation) {
                        pendingFuture.cancel(true);
                        while (!atomicReference.compareAndSet(pendingFuture, null) && atomicReference.get() == pendingFuture) {
                        }
                        return pendingFuture;
                    }
                    Settings settings = this.settings;
                    FutureCallable taskRef = settings.task;
                    // With both a task and an executor set, the traced task runs there and the
                    // pending future follows it; otherwise the pending future follows
                    // resultFuture.
                    if (taskRef != null) {
                        Executor executor = settings.executor;
                        if (executor != null) {
                            TracedCallable task = Tracing.wrap(taskRef);
                            TaskFuture taskFuture = new TaskFuture(task);
                            executor.execute(taskFuture);
                            pendingFuture.setFuture(taskFuture);
                            return pendingFuture;
                        }
                    }
                    pendingFuture.setFuture(this.resultFuture);
                    return pendingFuture;
                }
            } while (atomicReference.get() == current);
        }
    }
}
