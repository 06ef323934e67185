/*
 * Bundles two executors and a coroutine dispatcher. One executor posts work to the Android main
 * thread through a Handler. The other is a SerialExecutor wrapping the given background
 * ExecutorService, and the dispatcher is built on that same serial executor. getExecutor and
 * getCoroutineScope hand out these single instances, so work sent through either of them shares
 * one serial queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class MainAndSerialExecutors implements DispatcherProvider {
    public final Executor mainExecutor;
    public final CoroutineDispatcher2 mainScope;
    /**
     * The Handler is bound to the main looper when the object is built, so posted runnables run on
     * the UI thread whichever thread calls execute.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public final SerialExecutor serialExecutor;

    public MainAndSerialExecutors(ExecutorService serialBgTaskExecutor) {
        // Posts every command to the main thread.
        Executor mainThreadExecutor = new Executor() {
            @Override
            public final void execute(Runnable r) {
                MainAndSerialExecutors.this.mainThreadHandler.post(r);
            }
        };
        this.mainExecutor = mainThreadExecutor;
        SerialExecutor serialExecutor = new SerialExecutor(serialBgTaskExecutor);
        this.serialExecutor = serialExecutor;
        this.mainScope = CoroutineDispatchers.from(serialExecutor);
    }

    @Override
    public final CoroutineDispatcher2 getCoroutineScope() {
        return this.mainScope;
    }

    @Override
    public final SerialExecutor getExecutor() {
        return this.serialExecutor;
    }
}
