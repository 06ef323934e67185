/*
 * Executor that hands each runnable to a MainLooperHandler built on the main looper, so execute
 * returns at once and the task runs later on the main thread.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    public final MainLooperHandler handler = new MainLooperHandler(Looper.getMainLooper());

    public MainThreadExecutor2() {
        Looper.getMainLooper();
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
