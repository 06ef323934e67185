/*
 * Carries a typed payload to a player's playback thread and lets another thread wait until it is
 * handled. send() posts the message to the player's handler, or marks it processed as failed when
 * the player is released or its thread is dead. markProcessed wakes every thread blocked in
 * blockUntilDone.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.TimeoutException;

/**
 * A message handed to the player's internal thread; callers may block until it has been processed.
 */
public final class PlayerMessage2 {

    public interface Target2 {
    }

    public int messageType;
    public Object payload;
    public boolean sent;
    public boolean success;
    public boolean processed;
    public final Target2 target;
    public final MessageHandler handler;
    public final Looper looper;
    public final Clock clock;
    public PlayerMessage2(Target2 target, MessageHandler handler, Timeline2 timeline, int messageType, Clock clock, Looper looper) {
        this.target = target;
        this.handler = handler;
        this.looper = looper;
        this.clock = clock;
    }
    /**
     * Waits on this object's monitor until processed is set or the deadline passes. For example,
     * timeoutMs 500 at clock 1000 gives a deadline of 1500, and a wakeup at 1300 leaves a 200 ms
     * wait. send() must come first, and the looper's own thread may not call this.
     */
    public synchronized void blockUntilDone(long timeoutMs) throws InterruptedException, TimeoutException {
        Assertions3.checkState(this.sent);
        Assertions3.checkState(looper.getThread() != Thread.currentThread());
        long deadline = this.clock.elapsedRealtime() + timeoutMs;

        long remaining;
        for(remaining = timeoutMs; !this.processed && remaining > 0L; remaining = deadline - this.clock.elapsedRealtime()) {
            Clock loopClock = this.clock;
            loopClock.getClass();
            wait(remaining);
        }

        if (!this.processed) {
            throw new TimeoutException("Message delivery timed out.");
        }
    }
    public synchronized void markProcessed(boolean successful) {
        // Success is OR-ed in, so once true it stays true over repeated calls.
        boolean combined = this.success | successful;
        this.success = combined;
        this.processed = true;
        notifyAll();
    }
    public void send() {
        Assertions3.checkState(!this.sent);
        this.sent = true;
        Target2 sender = this.target;
        PlayerInternal player = (PlayerInternal)sender;
        // Holding the player's lock makes the released and thread-alive checks and the post happen
        // as one step.
        synchronized(player) {
            if (!player.released && player.playbackThread.isAlive()) {
                ((HandlerMessageSender)player.handler).obtainMessage(14, this).sendToTarget();
            } else {
                this.markProcessed(false);
            }
        }
    }

    public interface MessageHandler {
        void handleMessage(int messageType, Object message) throws PlayerException;
    }
}
