/*
 * Process-wide singleton that posts runnables to the main thread. getInstance uses double-checked
 * locking, and post checks for the handler again under the holder's lock, so concurrent first
 * calls create only one handler.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadExecutor extends ServiceConnector {
    public final HandlerHolder mainHandler = new HandlerHolder();
    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully constructed.
     */
    public static volatile MainThreadExecutor instance;
    public static final SharedExecutor sharedExecutor = new SharedExecutor(0);

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void post(Runnable runnable) {
        HandlerHolder holder = this.mainHandler;
        // The main-thread handler is created lazily on first use.
        if (holder.handler == null) {
            Object lock = holder.lock;
            synchronized (lock) {
                if (holder.handler == null) {
                    holder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.handler.post(runnable);
    }
}
