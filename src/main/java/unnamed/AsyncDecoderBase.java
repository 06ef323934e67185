/*
 * Base for decoders that hand out time-ordered outputs. It keeps a pool of 10 input buffers and 2
 * output buffers. c lends one input buffer at a time and d takes it back, either recycling it or
 * queuing it with a sequence number. b releases an output only when one is free and the earliest
 * queued input is at or before positionUs. Subclasses supply decodeInputBuffer, isReadyForOutput
 * and createDecodedOutput. Output buffers return to the pool through their own f, and flush puts
 * every input back in the free pool.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class AsyncDecoderBase implements c77 {
    /**
     * Input buffers not lent out or queued; the total in circulation is always the 10 created in
     * the constructor.
     */
    public final ArrayDeque<DecoderInputBuffer> freeBuffers;
    /**
     * Output buffers available to b; when empty, b returns null whatever is queued.
     */
    public final ArrayDeque<k77> outputBuffers;
    /**
     * Queued inputs ordered by DecoderInputBuffer.compareTo, so the head is the earliest by time,
     * with end of stream last.
     */
    public final PriorityQueue<DecoderInputBuffer> queue;
    public DecoderInputBuffer currentInput;
    /**
     * Increases with each queued input so that inputs with equal times leave the queue in the
     * order they arrived.
     */
    public long nextSequence;
    /**
     * Upper limit of the time e an input may have before b processes it; set by a and cleared by
     * flush.
     */
    public long positionUs;

    public AsyncDecoderBase() {
        freeBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            freeBuffers.add(new DecoderInputBuffer());
        }
        outputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            // Each output buffer gets an eh0 wrapping this decoder, which its f uses to return
            // itself to outputBuffers.
            eh0 owner = new eh0(this);
            PooledOutputBuffer outputBuffer = new PooledOutputBuffer(0);
            outputBuffer.owner = owner;
            outputBuffers.add(outputBuffer);
        }
        queue = new PriorityQueue<>();
    }

    @Override
    public final void a(long timeUs) {
        positionUs = timeUs;
    }

    @Override
    public final Object c() throws gh1 {
        // Checked through hs5.h: a new input may be lent only after the previous one came back
        // through d or flush.
        hs5.h(currentInput == null);
        // Returns null when all 10 inputs are queued or lent, so the caller must first drain
        // outputs through b.
        if (freeBuffers.isEmpty()) {
            return null;
        }
        currentInput = freeBuffers.pollFirst();
        return currentInput;
    }

    @Override
    public final void d(i77 inputBuffer) throws gh1 {
        hs5.e(inputBuffer == currentInput);
        DecoderInputBuffer decoderInputBuffer = (DecoderInputBuffer) inputBuffer;
        // A buffer carrying flag Integer.MIN_VALUE is never decoded; it is cleared with f and
        // returned to the free pool at once.
        if (decoderInputBuffer.e(Integer.MIN_VALUE)) {
            decoderInputBuffer.f();
            freeBuffers.add(decoderInputBuffer);
        } else {
            // The sequence number breaks ties in compareTo between inputs with the same time.
            decoderInputBuffer.sequenceNumber = nextSequence;
            nextSequence++;
            queue.add(decoderInputBuffer);
        }
        currentInput = null;
    }

    @Override
    public k77 b() throws e77 {
        // With both output buffers held by callers nothing is decoded, even if queued inputs are
        // due.
        if (outputBuffers.isEmpty()) {
            return null;
        }
        while (!queue.isEmpty()) {
            DecoderInputBuffer peek = queue.peek();
            int ignored = dx7.a;
            // Only inputs due by positionUs are taken: with positionUs 1000, a head at 900 is
            // processed, while a head at 1100 makes b return null and stay queued.
            if (peek.e <= positionUs) {
                DecoderInputBuffer poll = queue.poll();
                // Flag 4 marks end of stream; the input is recycled without being passed to
                // decodeInputBuffer.
                if (poll.e(4)) {
                    // End of stream: hand out an output buffer carrying the same flag
                    k77 decoderOutputBuffer = outputBuffers.pollFirst();
                    decoderOutputBuffer.a |= 4;
                    poll.f();
                    freeBuffers.add(poll);
                    return decoderOutputBuffer;
                } else {
                    decodeInputBuffer(poll);
                    // When the subclass has nothing to emit, the input is recycled and the loop
                    // goes on with the next due input.
                    if (!isReadyForOutput()) {
                        poll.f();
                        freeBuffers.add(poll);
                    } else {
                        jd4 decodedOutput = createDecodedOutput();
                        k77 decoderOutputBuffer2 = outputBuffers.pollFirst();
                        // The output's d and b both take the input's time e.
                        long j = poll.e;
                        decoderOutputBuffer2.d = j;
                        decoderOutputBuffer2.b = j;
                        decoderOutputBuffer2.c = decodedOutput;
                        poll.f();
                        freeBuffers.add(poll);
                        return decoderOutputBuffer2;
                    }
                }
            } else {
                return null;
            }
        }
        return null;
    }

    public abstract jd4 createDecodedOutput();

    public abstract void decodeInputBuffer(DecoderInputBuffer decoderInputBuffer);

    public abstract boolean isReadyForOutput();

    @Override
    public void release() {
    }

    @Override
    public void flush() {
        // Resetting the sequence is harmless because the queue is emptied below, so no older
        // numbers remain to compare against.
        positionUs = 0L;
        nextSequence = 0L;
        while (!queue.isEmpty()) {
            DecoderInputBuffer poll = queue.poll();
            int ignored = dx7.a;
            poll.f();
            freeBuffers.add(poll);
        }
        // An input lent out by c but never passed to d is reclaimed as well, so c may be called
        // again after flush.
        DecoderInputBuffer decoderInputBuffer = currentInput;
        if (decoderInputBuffer != null) {
            decoderInputBuffer.f();
            freeBuffers.add(decoderInputBuffer);
            currentInput = null;
        }
    }

    public static final class DecoderInputBuffer extends i77 implements Comparable {
        public long sequenceNumber;

        // End-of-stream buffers sort last; otherwise by time, then by queue order
        @Override
        public final int compareTo(Object obj) {
            DecoderInputBuffer other = (DecoderInputBuffer) obj;
            if (e(4) != other.e(4)) {
                if (e(4)) {
                    return 1;
                }
                return -1;
            }
            // Equal times fall back to sequence: two inputs at 500 with sequences 3 and 7 give -4,
            // so -1, and the one queued first comes out first.
            long j = this.e - other.e;
            if (j == 0) {
                j = this.sequenceNumber - other.sequenceNumber;
                if (j == 0) {
                    return 0;
                }
            }
            if (j <= 0) {
                return -1;
            }
            return 1;
        }
    }

    /**
     * Output buffer that returns itself to its decoder's pool when f is called.
     */
    public static final class PooledOutputBuffer extends k77 {
        public eh0 owner;

        public PooledOutputBuffer() {
            // The no-argument constructor always throws; buffers are built with the int
            // constructor and given an owner afterwards.
            throw null;
        }

        public PooledOutputBuffer(int i) {
        }

        @Override
        public final void f() {
            AsyncDecoderBase asyncDecoderBase = (AsyncDecoderBase) owner.a;
            // Flags a and payload c are cleared before the buffer goes back into outputBuffers, so
            // a reused buffer carries no stale data.
            a = 0;
            c = null;
            asyncDecoderBase.outputBuffers.add(this);
        }
    }
}
