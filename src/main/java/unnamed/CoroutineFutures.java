/*
 * Creates ListenableFuture2 results for work run on an executor or as a coroutine. Each method
 * makes a completer, links it with a new future in both directions and sets a placeholder tag
 * before any step that can throw. It then registers a cancel action on the completer's fallback
 * future, if there is one, using a direct executor, and starts the work. A failure during this
 * setup is set on the returned future instead of being thrown, so both paths return the future.
 */
package unnamed;


import androidx.concurrent.futures.AbstractResolvableFuture;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ParentJob;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function2;

public final class CoroutineFutures {
    public static final ListenableFuture2 launchAsync(Executor2 executor, String debugTag, ResultProvider block) {
        FutureCompleter completer = new FutureCompleter<>();
        ListenableFuture2 future = new ListenableFuture2<>(completer);
        // The completer keeps this back-reference so it can complete the future later, so it must
        // be set before the task starts.
        completer.future = future;
        completer.tag = Listener.class;
        try {
            AtomicBoolean cancelSignal = new AtomicBoolean(false);
            CancelFlagRunnable cancelAction = new CancelFlagRunnable(cancelSignal, 0);
            DirectExecutor directExecutor = DirectExecutor.INSTANCE;
            AbstractResolvableFuture fallback = completer.fallbackFuture;
            if (fallback != null) {
                fallback.addListener(cancelAction, directExecutor);
            }
            ((ExecutorImpl) executor).execute(new TaskRunnable6(cancelSignal, completer, block));
            // The debug tag replaces the placeholder only after execute returns; if execute
            // throws, the placeholder class stays as the tag.
            completer.tag = debugTag;
            return future;
        } catch (Exception error) {
            // A setup failure completes the future exceptionally rather than propagating to the
            // caller.
            future.setException(error);
            return future;
        }
    }

    public static ListenableFuture2 launchScoped(CoroutineContext context, Function2 block) {
        CoroutineStartMode start = CoroutineStartMode.DEFAULT;
        FutureCompleter completer = new FutureCompleter<>();
        ListenableFuture2 future = new ListenableFuture2<>(completer);
        completer.future = future;
        completer.tag = Listener.class;
        try {
            // The context's job, which can be null if the context has none, is handed to the
            // cancel action.
            ParentJob job = context.get(ParentJob.Key.INSTANCE);
            DeferredRunnable2 cancelAction = new DeferredRunnable2(job, 2);
            DirectExecutor directExecutor = DirectExecutor.INSTANCE;
            AbstractResolvableFuture fallback = completer.fallbackFuture;
            if (fallback != null) {
                fallback.addListener(cancelAction, directExecutor);
            }
            // The tag becomes the object returned by starting the coroutine in a scope built from
            // the same context; the block is given the completer to deliver its result.
            completer.tag = BuildersKt.asyncWithOptions$default(
                    CoroutineScopeKt2.createScope(context), null, start,
                    new FutureCoroutineBlock(block, completer, null), 1);
            return future;
        } catch (Exception error) {
            future.setException(error);
            return future;
        }
    }

    public static final ListenableFuture2 executeAsync(Executor executor, Supplier2 supplier) {
        ResultCallback resultCallback = new ResultCallback<>();
        ListenableFuture2 listenableFuture2 = new ListenableFuture2<>(resultCallback);
        resultCallback.future = listenableFuture2;
        resultCallback.tag = Listener.class;
        try {
            // the task is skipped once the future has been cancelled
            AtomicBoolean cancelled = new AtomicBoolean(false);
            CancelRunnable cancelRunnable = new CancelRunnable(cancelled, 1);
            ImmediateExecutor immediateExecutor = ImmediateExecutor.INSTANCE;
            FallbackFuture cancellationFuture = resultCallback.cancellationFuture;
            if (cancellationFuture != null) {
                cancellationFuture.addListener(cancelRunnable, immediateExecutor);
            }
            executor.execute(new ProxyTask(cancelled, 1, resultCallback, supplier));
            // The tag is replaced only if the singleton is non-null; both branches return the same
            // future.
            DefaultTag defaultTag = DefaultTag.INSTANCE;
            if (defaultTag != null) {
                resultCallback.tag = defaultTag;
                return listenableFuture2;
            }
            return listenableFuture2;
        } catch (Exception e) {
            listenableFuture2.setException(e);
            return listenableFuture2;
        }
    }
}
