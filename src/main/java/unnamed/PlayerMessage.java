/*
 * Carries a typed payload to a target and is handed once to a playback worker's handler. If the
 * worker is released or its looper thread has died, the message is dropped and waiters are woken
 * at once.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {

    public interface Target {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    public interface Sender {
    }

    public final Target target;
    public final Sender host;
    public int type;
    public Object payload;
    public final Looper looper;
    public boolean sent;

    public PlayerMessage(
            Sender host,
            Target target,
            Timeline2 timeline,
            int defaultWindowIndex,
            Clock clock,
            Looper looper) {
        this.host = host;
        this.target = target;
        this.looper = looper;
    }

    /**
     * Wakes every thread blocked in wait() on this message's monitor.
     */
    public final synchronized void onMessageDone(boolean isDelivered) {
        notifyAll();
    }

    /**
     * May run only once, because checkState throws on a second call. The host must be a
     * PlaybackWorker, or the cast throws.
     */
    public final void sendMessage() {
        Assertions.checkState(!sent);
        sent = true;
        PlaybackWorker worker = (PlaybackWorker) host;
        if (!worker.released && worker.playbackLooper.getThread().isAlive()) {
            worker.handler.obtainMessage(14, this).sendToTarget();
            return;
        }
        AppLog.log("Ignoring messages sent after release.");
        onMessageDone(false);
    }

}
