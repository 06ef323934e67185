/*
 * Declares posting, sending, querying and removing of messages and runnables, with scheduling by
 * uptime.
 */
package unnamed;

import android.os.Looper;

/**
 * Handler-style abstraction tied to a Looper. Its message factories return
 * HandlerMessageSender.PooledMessage rather than android.os.Message.
 */
public interface HandlerWrapper {
    boolean hasCallbacks(Callback callback);

    boolean hasMessages(int what);

    HandlerMessageSender.PooledMessage obtainMessage(Object payload);

    Looper getLooper();

    HandlerMessageSender.PooledMessage obtainMessage(int what);

    HandlerMessageSender.PooledMessage obtainMessage(int what, int arg1, int arg2);

    HandlerMessageSender.PooledMessage obtainMessage(int what, Object payload);

    boolean post(Runnable runnable);

    /**
     * Takes no token, unlike the usual Handler method, so there is no filter argument.
     */
    void removeCallbacksAndMessages();

    void removeMessages(int what);

    boolean sendEmptyMessage(int what);

    /**
     * The uptime here is an int, while postAtTime and sendAtTime take a long.
     */
    boolean sendEmptyMessageAtTime(int what, int uptimeMs);

    boolean postAtTime(Runnable runnable, long uptimeMs);

    boolean sendAtTime(long uptimeMs);

    /**
     * Empty marker type, used only as the argument identifying callbacks in hasCallbacks.
     */
    interface Callback {
    }
}
