/*
 * Sends messages through an Android Handler, wrapping each one in a PooledMessage taken from a
 * shared static pool. obtainMessage fills a wrapper with a Handler message, and send dispatches it
 * and returns the wrapper to the pool. Every access to the pool is synchronized on the list, so
 * wrappers can be taken and returned from any thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class HandlerMessageSender implements MessageTarget {
    public final Handler handler;
    /**
     * Shared by all senders and capped at 50 idle wrappers; recycle drops any wrapper beyond that.
     */
    public static final ArrayList messagePool = new ArrayList(50);

    public static final class PooledMessage {
        public Message message;

        public final void recycle() {
            // Cleared before pooling, so an idle wrapper does not keep the sent message alive.
            this.message = null;
            ArrayList pool = HandlerMessageSender.messagePool;
            synchronized (pool) {
                if (pool.size() < 50) {
                    pool.add(this);
                }
            }
        }

        public final void send() {
            Message message = this.message;
            // getClass throws NullPointerException here when no message was set on the wrapper.
            message.getClass();
            message.sendToTarget();
            // The wrapper goes back to the pool right after sending, so callers must not touch it
            // after send.
            recycle();
        }
    }

    public HandlerMessageSender(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtainPool() {
        PooledMessage pooledMessage;
        ArrayList pool = messagePool;
        synchronized (pool) {
            // Takes from the end of the list, so the most recently recycled wrapper is reused
            // first; an empty pool yields a new wrapper.
            pooledMessage = pool.isEmpty() ? new PooledMessage() : (PooledMessage) pool.remove(pool.size() - 1);
        }
        return pooledMessage;
    }

    public final PooledMessage obtainMessage(int what, Object payload) {
        PooledMessage obtainPool = obtainPool();
        obtainPool.message = this.handler.obtainMessage(what, payload);
        return obtainPool;
    }

    public final boolean sendEmpty(int what) {
        return this.handler.sendEmptyMessage(what);
    }
}
