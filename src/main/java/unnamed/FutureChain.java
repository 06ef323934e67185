package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs submitted tasks one after another, each after the previous one in the chain.
 */
public final class FutureChain {
    public final AtomicReference tail = new AtomicReference<>(ChainSentinel.NOT_SET);
    public ExecutorHolder listeners = new ExecutorHolder();

    public final Future2 chain(Callable2 callable, Executor executor) {
        // Fails with NullPointerException on a null executor, before the chain is touched.
        executor.getClass();

        ListenerNode completion = new ListenerNode(executor, this, null);
        CompletionTask task = new CompletionTask(this, completion, callable);
        PendingFuture setter = new PendingFuture();
        // The atomic swap gives each caller its own predecessor, so concurrent calls still form
        // one ordered chain.
        Future2 previous = (Future2) tail.getAndSet(setter);

        // The task starts once the previous future in the chain is done
        ExecutionRunnable exec = new ExecutionRunnable(task);
        previous.addListener(exec, completion);

        Future2 result = FutureTransforms.create(exec);

        ChainCleanup cleanup = new ChainCleanup(exec, setter, previous, result, completion);
        InlineExecutor direct = InlineExecutor.INSTANCE;
        // Cleanup is attached to both the result and the execution and runs inline.
        result.addListener(cleanup, direct);
        exec.addListener(cleanup, direct);

        return result;
    }
}
