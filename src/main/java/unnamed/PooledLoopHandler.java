/*
 * Adapts an Android Handler to the LoopHandler interface, mostly by direct delegation. Messages
 * are handed out inside PooledMessage wrappers taken from one static pool of at most 50, which
 * every instance shares and which is guarded by locking the list. A wrapper goes back to the pool
 * once it is sent through sendToTarget or sendMessageAtFrontOfQueue. After that its message is
 * null, so a caller must not reuse it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class PooledLoopHandler implements LoopHandler {
    public final Handler handler;
    /**
     * Shared by every instance; all access goes through synchronized blocks on this list.
     */
    public static final ArrayList<PooledMessage> messagePool = new ArrayList<>(50);

    public PooledLoopHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    @Override
    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    @Override
    public final boolean sendEmptyMessageAtTime(long timeMs) {
        // Always schedules message 2; the caller picks only the time.
        return this.handler.sendEmptyMessageAtTime(2, timeMs);
    }

    @Override
    public final void removeMessages(int what) {
        // Message 0 may not be removed through this method; Checks.checkArgument is given the
        // test.
        Checks.checkArgument(what != 0);
        this.handler.removeMessages(what);
    }

    @Override
    public final void removeCallbacksAndMessages() {
        // A null token makes Handler remove every pending callback and message.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final PooledMessage obtainMessage(int what, Object obj) {
        PooledMessage pooledMessageObtainPooledMessage = obtainPooledMessage();
        pooledMessageObtainPooledMessage.message = this.handler.obtainMessage(what, obj);
        return pooledMessageObtainPooledMessage;
    }

    @Override
    public final PooledMessage obtainMessage(int what) {
        PooledMessage pooledMessageObtainPooledMessage = obtainPooledMessage();
        pooledMessageObtainPooledMessage.message = this.handler.obtainMessage(what);
        return pooledMessageObtainPooledMessage;
    }

    @Override
    public final PooledMessage obtainMessage(Object obj) {
        PooledMessage pooledMessageObtainPooledMessage = obtainPooledMessage();
        // Uses message 31 with both int arguments 0.
        pooledMessageObtainPooledMessage.message = this.handler.obtainMessage(31, 0, 0, obj);
        return pooledMessageObtainPooledMessage;
    }

    @Override
    public final boolean sendMessageAtFrontOfQueue(LoopHandler.PendingMessage message) {
        PooledMessage pooledMessage = (PooledMessage) message;
        boolean sent = this.handler.sendMessageAtFrontOfQueue(pooledMessage.message);
        // The wrapper is recycled whether or not the send succeeded; the Message itself now
        // belongs to the handler's queue.
        pooledMessage.recycle();
        return sent;
    }

    @Override
    public final boolean postDelayed(Runnable r, long delayMs) {
        return this.handler.postDelayed(r, delayMs);
    }

    @Override
    public final boolean post(Runnable r) {
        return this.handler.post(r);
    }

    @Override
    public final boolean sendEmptyMessageDelayed(int i, int i2) {
        return this.handler.sendEmptyMessageDelayed(i, i2);
    }

    @Override
    public final PooledMessage obtainMessage(int i, int i2, int i3) {
        PooledMessage pooledMessageObtainPooledMessage = obtainPooledMessage();
        pooledMessageObtainPooledMessage.message = this.handler.obtainMessage(i, i2, i3);
        return pooledMessageObtainPooledMessage;
    }

    @Override
    public final boolean hasMessages(int i) {
        return this.handler.hasMessages(i);
    }

    /**
     * Takes the last pooled wrapper, so removal is constant time, and falls back to a new one when
     * the pool is empty.
     */
    public static PooledMessage obtainPooledMessage() {
        PooledMessage pooledMessage;
        ArrayList<PooledMessage> arrayList = messagePool;
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                pooledMessage = new PooledMessage();
            } else {
                pooledMessage = arrayList.remove(arrayList.size() - 1);
            }
        }
        return pooledMessage;
    }

    public static final class PooledMessage implements LoopHandler.PendingMessage {
        public Message message;

        @Override
        public final void sendToTarget() {
            this.message.sendToTarget();
            recycle();
        }

        public final void recycle() {
            // Cleared before pooling so an idle wrapper never holds a Message that has already
            // been sent.
            this.message = null;
            ArrayList arrayList = PooledLoopHandler.messagePool;
            synchronized (arrayList) {
                // Once the pool holds 50 wrappers, further ones are not added and are left for
                // garbage collection.
                if (arrayList.size() < 50) {
                    arrayList.add(this);
                }
            }
        }
    }
}
