package unnamed;

import android.os.Looper;

/**
 * Handler-style abstraction tied to a Looper. Its message factories return
 * HandlerMessageSender.PooledMessage rather than android.os.Message.
 */
public interface HandlerWrapper {
    boolean hasCallbacks(Callback callback);

    boolean hasMessages(int i);

    HandlerMessageSender.PooledMessage obtainMessage(Object obj);

    Looper getLooper();

    HandlerMessageSender.PooledMessage obtainMessage(int i);

    HandlerMessageSender.PooledMessage obtainMessage(int i, int i2, int i3);

    HandlerMessageSender.PooledMessage obtainMessage(int i, Object obj);

    boolean post(Runnable runnable);

    void removeCallbacksAndMessages();

    void removeMessages(int i);

    boolean sendEmptyMessage(int i);

    boolean sendEmptyMessageAtTime(int i, int j);

    boolean postAtTime(Runnable runnable, long j);

    boolean sendAtTime(long j);

    interface Callback {
    }
}
