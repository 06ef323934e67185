/*
 * Starts one piece of work on the processor for a given reference and its runtime extras. It loads
 * the work spec in a transaction, stops the work if the spec is missing, joins a run already going
 * for the same generation or stops a clashing one, and otherwise builds a WorkerWrapper, launches
 * it on the task executor's dispatcher and records it. The checks and the registration happen
 * under processor.lock, so they do not interleave with another start that takes that lock.
 */
package unnamed;

import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.coroutines.CoroutineContext;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.Processor;

public final class WorkStartRunnable implements Runnable {

    public final WorkLauncher workLauncher;
    public final ReferenceHolder workItem;
    public final WorkerParameters.RuntimeExtras runtimeExtras;

    public WorkStartRunnable(WorkLauncher workLauncher, ReferenceHolder workItem,
                             WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workLauncher = workLauncher;
        this.workItem = workItem;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public final void run() {
        WorkLauncher wl = workLauncher;
        ReferenceHolder wi = workItem;
        WorkerParameters.RuntimeExtras ex = runtimeExtras;
        Processor processor = wl.processor;
        // getClass() throws NullPointerException if processor is null; its result is discarded.
        processor.getClass();
        WorkGenerationalId id = wi.id;
        String workSpecId = id.workSpecId;
        ArrayList workSpecIdAndGenerationsToCancel = new ArrayList();
        // Runs in a database transaction; the same list is passed to the callable and later to the
        // WorkerWrapper builder.
        WorkSpec workSpec = (WorkSpec) processor.workDatabase.runInTransaction(
                new PrerequisiteIdsCallable(processor, workSpecIdAndGenerationsToCancel, workSpecId));
        if (workSpec == null) {
            // The work spec is gone; stop the work.
            LogTagHelper.getInstance().getClass();
            id.toString();
            // The stop is queued on the task executor rather than run inline, with argument 1 as
            // in every stop below.
            processor.taskExecutor.executor.execute(
                    new StopWorkRunnable(processor, id, 1));
            return;
        }
        // The lock covers the enqueued check, both generation checks and the registration of the
        // new run.
        synchronized (processor.lock) {
            boolean isEnqueued;
            // Taking the same lock again succeeds because Java monitors are reentrant.
            synchronized (processor.lock) {
                isEnqueued = processor.getWorkerWrapper(workSpecId) != null;
            }
            if (isEnqueued) {
                // Already running: join the same generation, stop any other.
                Set set =
                        (Set) processor.workRuns.get(workSpecId);
                // Only the first reference is checked, since the references in a set share one
                // generation: a new set starts with one reference and only matching generations
                // are added.
                ReferenceHolder firstInSet = (ReferenceHolder) set.iterator().next();
                // e.g. a run at generation 2 takes another reference at generation 2, while a
                // reference at generation 3 is stopped.
                if (firstInSet.id.generation == id.generation) {
                    set.add(wi);
                    id.toString();
                    LogTagHelper
                            .getInstance().getClass();
                } else {
                    processor.taskExecutor.executor.execute(
                            new StopWorkRunnable(processor, id, 1));
                }
                return;
            }
            // The stored work spec has another generation; stop the work.
            if (workSpec.generation != id.generation) {
                // e.g. the stored spec is at generation 4 but the reference asks for 3, so the
                // reference is stopped and nothing is registered.
                processor.taskExecutor.executor.execute(
                        new StopWorkRunnable(processor, id, 1));
                return;
            }

            WorkerWrapper.WorkerWrapperBuilder
                    builder =
                    new WorkerWrapper.WorkerWrapperBuilder(processor.appContext,
                            processor.configuration, processor.taskExecutor, processor, processor.workDatabase, workSpec,
                            workSpecIdAndGenerationsToCancel);

            // Without extras the builder keeps its own runtimeExtras.
            if (ex != null) {
                builder.runtimeExtras = ex;
            }

            WorkerWrapper workWrapper = new WorkerWrapper(builder);

            CoroutineDispatcher dispatcher = workWrapper.taskExecutor.dispatcher;
            CoroutineJob job =
                    CoroutineDispatchers.newJob();
            dispatcher.getClass();
            // Combines a fresh job with the wrapper's dispatcher, so the launched work runs on
            // that dispatcher under its own job.
            CoroutineContext context = CoroutineContext.Element2.INSTANCE.plus(job, dispatcher);
            SettableFuture2 future =
                    CoroutineFutures.launchScoped(context,
                            new WorkerWrapperRunnable(workWrapper, null));
            WorkerWrapperCallback callback = new WorkerWrapperCallback(processor, future,
                    workWrapper);
            Executor executor = processor.taskExecutor.executor;
            // The callback holds the processor, future and wrapper, and runs on the task executor
            // once the future completes.
            future.inner.addListener(callback, executor);

            // The wrapper and a new set holding only this reference are stored under the work spec
            // id; later starts for this id read that set in the enqueued branch above.
            processor.workerWrappers.put(workSpecId, workWrapper);
            HashSet newReferenceSet = new HashSet();
            newReferenceSet.add(wi);
            processor.workRuns.put(workSpecId, newReferenceSet);
        }
        LogTagHelper.getInstance().getClass();
        id.toString();
    }
}
