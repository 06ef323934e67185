/*
 * Executor that runs each submitted task by posting it to a handler on the looper given at
 * construction.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class LooperExecutor implements Executor {

    public final MainLooperHandler handler;

    public LooperExecutor(Looper looper) {
        this.handler = new MainLooperHandler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
