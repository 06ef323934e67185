/*
 * Decodes on its own DecodeThread using fixed pools of input and output buffers, all guarded by
 * one lock. The caller takes a free input buffer with c, fills it, and returns it with d, which
 * queues it and wakes the thread. The thread pairs each queued input with a free output buffer,
 * runs decode outside the lock, and queues the output for b. Input buffers return to the free pool
 * after each decode. flush empties the queues, and release stops the thread. A decode error is
 * stored and rethrown by the next c, d or b call.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class SimpleDecoder<I extends jh1, O extends TimedSource2, E extends ProcessingException> implements bh1 {
    /**
     * Free input buffers sit at indices 0 to availableInputBufferCount - 1 and are used as a
     * stack: taken from the top by c and pushed back after decode or flush.
     */
    public final I[] availableInputBuffers;
    public int availableInputBufferCount;
    /**
     * Free output buffers, also taken from the top. The decode thread proceeds only while this
     * count is above zero.
     */
    public final O[] availableOutputBuffers;
    public int availableOutputBufferCount;
    public final DecodeThread decodeThread;
    /**
     * Written by the decode thread on failure and read under the lock by c, d and b.
     */
    public DecoderFailure exception;
    /**
     * Set by flush. The decode thread reads and clears it with the next input and passes it to
     * decode, and checks it again afterward to drop output that spans a flush.
     */
    public boolean flushed;
    /**
     * The one buffer handed out by c and not yet given back through d.
     */
    public I inputBuffer;
    public final Object lock;
    public final ArrayDeque<I> queuedInputBuffers;
    public final ArrayDeque<O> queuedOutputBuffers;
    public boolean released;

    public abstract DecoderFailure decode(jh1 decoderInputBuffer, TimedSource2 timedSource2, boolean z);

    /**
     * Fills both arrays with new buffers so every buffer starts free. The casts to vt6 throw
     * unless the subclass is one. The thread starts here and waits in decodeNextBuffer until input
     * is queued.
     */
    public SimpleDecoder(I[] iArr, O[] oArr) {
        this.lock = new Object();
        this.queuedInputBuffers = new ArrayDeque();
        this.queuedOutputBuffers = new ArrayDeque();
        this.availableInputBuffers = iArr;
        this.availableInputBufferCount = iArr.length;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.availableInputBuffers[i] = (I) new TimestampedState();
        }
        this.availableOutputBuffers = oArr;
        this.availableOutputBufferCount = oArr.length;
        for (int i2 = 0; i2 < this.availableOutputBufferCount; i2++) {
            this.availableOutputBuffers[i2] = (O) new wt6(new SourceHolder((vt6) this));
        }
        this.decodeThread = new DecodeThread((vt6) this);
        this.decodeThread.start();
    }

    /**
     * Hands out the top free input buffer, or null when the pool is empty. For example, with 2
     * free it returns slot 1 and leaves the count at 1. checkState stops a second buffer being
     * taken before the first goes back through d.
     */
    @Override
    public final Object c() throws ProcessingException {
        I i;
        synchronized (this.lock) {
            if (this.exception != null) {
                throw this.exception;
            }
            Assertions3.checkState(this.inputBuffer == null);
            if (this.availableInputBufferCount == 0) {
                i = null;
            } else {
                I[] iArr = this.availableInputBuffers;
                int i2 = this.availableInputBufferCount - 1;
                this.availableInputBufferCount = i2;
                i = iArr[i2];
            }
            this.inputBuffer = i;
        }
        return i;
    }

    /**
     * The buffer must be the one c handed out. Right after addLast the queue is never empty, so
     * only a free output buffer decides whether the thread is notified.
     */
    @Override
    public final void d(TimestampedState subtitleInputBuffer) throws ProcessingException {
        synchronized (this.lock) {
            if (this.exception != null) {
                throw this.exception;
            }
            Assertions3.checkArgument(subtitleInputBuffer == this.inputBuffer);
            ((ArrayDeque) this.queuedInputBuffers).addLast(subtitleInputBuffer);
            if (!(this.queuedInputBuffers.isEmpty() || this.availableOutputBufferCount <= 0)) {
                this.lock.notify();
            }
            this.inputBuffer = null;
        }
    }

    /**
     * Returns the oldest decoded output, or null if none is ready. A stored error takes precedence
     * over queued outputs.
     */
    @Override
    public final Object b() throws ProcessingException {
        synchronized (this.lock) {
            if (this.exception != null) {
                throw this.exception;
            } else if (this.queuedOutputBuffers.isEmpty()) {
                return null;
            } else {
                O o = this.queuedOutputBuffers.removeFirst();
                return o;
            }
        }
    }

    /**
     * One step of the decode thread. It returns false to end the thread after release or an error,
     * and true after handling one input.
     */
    public final boolean decodeNextBuffer() throws InterruptedException {
        jh1 subtitleInputBuffer;
        TimedSource2 timedSource2;
        boolean z;
        DecoderFailure subtitleDecoderError;
        synchronized (this.lock) {
            // Waits until there is both a queued input and a free output buffer. The loop rechecks
            // after every wakeup from d or release.
            while (!this.released) {
                boolean z3 = false;
                if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                    z3 = true;
                }
                if (z3) {
                    break;
                }
                this.lock.wait();
            }
            if (this.released) {
                return false;
            }
            subtitleInputBuffer = this.queuedInputBuffers.removeFirst();
            O[] oArr = this.availableOutputBuffers;
            int i = this.availableOutputBufferCount - 1;
            this.availableOutputBufferCount = i;
            timedSource2 = (TimedSource2) oArr[i];
            // Reading and clearing flushed together tells decode whether a flush happened since
            // the previous input.
            z = this.flushed;
            this.flushed = false;
        }
        // Flag 4 is copied to the output and decode is skipped, so that output carries only the
        // flag.
        if (subtitleInputBuffer.e(4)) {
            timedSource2.flags |= 4;
        } else {
            // An input with the Integer.MIN_VALUE flag passes it to the output, which is later
            // released instead of queued.
            if (subtitleInputBuffer.e(Integer.MIN_VALUE)) {
                timedSource2.flags = Integer.MIN_VALUE | timedSource2.flags;
            }
            // Runtime errors and OutOfMemoryError are wrapped in DecoderFailure, so the caller
            // sees them through the stored exception.
            try {
                subtitleDecoderError = decode(subtitleInputBuffer, timedSource2, z);
            } catch (RuntimeException e) {
                subtitleDecoderError = new DecoderFailure("Unexpected decode error", e);
            } catch (OutOfMemoryError e2) {
                subtitleDecoderError = new DecoderFailure("Unexpected decode error", e2);
            }
            if (subtitleDecoderError != null) {
                synchronized (this.lock) {
                    this.exception = subtitleDecoderError;
                }
                // Returning false ends the DecodeThread loop. Later c, d and b calls throw the
                // stored error.
                return false;
            }
        }
        synchronized (this.lock) {
            // A flush that occurred while decode ran without the lock makes this output stale, so
            // it is released instead of queued.
            if (this.flushed) {
                timedSource2.release();
            } else {
                if (timedSource2.hasFlag(Integer.MIN_VALUE)) {
                    timedSource2.release();
                } else {
                    ((ArrayDeque) this.queuedOutputBuffers).addLast(timedSource2);
                }
            }
            // The input is reset with f and pushed back on the free stack, ready for the next c.
            subtitleInputBuffer.f();
            I[] iArr = this.availableInputBuffers;
            int i2 = this.availableInputBufferCount;
            this.availableInputBufferCount = i2 + 1;
            iArr[i2] = (I) subtitleInputBuffer;
        }
        return true;
    }

    /**
     * Resets each pending input with f and returns it to the free pool, then releases every queued
     * output. Setting flushed makes the decode thread drop the output of any decode in progress
     * and pass the flag to the next decode.
     */
    @Override
    public final void flush() {
        synchronized (this.lock) {
            this.flushed = true;
            // A buffer taken by c but not yet passed to d is reclaimed too, so passing it to d
            // afterwards fails checkArgument.
            if (this.inputBuffer != null) {
                this.inputBuffer.f();
                I[] iArr = this.availableInputBuffers;
                int i = this.availableInputBufferCount;
                this.availableInputBufferCount = i + 1;
                iArr[i] = this.inputBuffer;
                this.inputBuffer = null;
            }
            while (true) {
                if (this.queuedInputBuffers.isEmpty()) {
                    break;
                }
                I decoderInputBuffer = this.queuedInputBuffers.removeFirst();
                decoderInputBuffer.f();
                I[] iArr2 = this.availableInputBuffers;
                int i2 = this.availableInputBufferCount;
                this.availableInputBufferCount = i2 + 1;
                iArr2[i2] = decoderInputBuffer;
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                ((TimedSource2) this.queuedOutputBuffers.removeFirst()).release();
            }
        }
    }

    /**
     * Sets released and wakes the waiting thread, then joins outside the lock so the thread can
     * take the lock and see released. A decode already running finishes its buffer first. An
     * interrupt during join is re-asserted on the calling thread.
     */
    @Override
    public final void release() {
        synchronized (this.lock) {
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
