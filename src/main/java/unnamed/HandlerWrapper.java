package unnamed;

import android.os.Looper;

/**
 * Handler-style abstraction tied to a Looper. Its message factories return
 * HandlerWrapper2.PooledMessage rather than android.os.Message.
 */
public interface HandlerWrapper {
    boolean hasCallbacks(Callback callback);

    boolean hasMessages(int i);

    HandlerWrapper2.PooledMessage obtainMessage(Object obj);

    Looper getLooper();

    HandlerWrapper2.PooledMessage obtainMessage(int i);

    HandlerWrapper2.PooledMessage obtainMessage(int i, int i2, int i3);

    HandlerWrapper2.PooledMessage obtainMessage(int i, Object obj);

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
