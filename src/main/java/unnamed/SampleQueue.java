/*
 * Holds timed media buffers and reorders them by timestamp before passing them to the SampleSink,
 * up to a set number of pending samples. queue copies each timed buffer into a pooled
 * ParsableByteArray and groups consecutive buffers with the same timestamp into one Sample.
 * Samples wait in a priority queue ordered by time. trimTo writes the earliest Samples to the
 * output and returns their buffers and Sample objects to the free pools. A maxPendingSamples of
 * -1, the initial value, means no limit and nothing is trimmed on queue. A value of 0 passes every
 * buffer straight through.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.PriorityQueue;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

public final class SampleQueue {
    public final SampleSink output;

    /**
     * Pool of emptied Sample objects, reused instead of allocating new ones.
     */
    public final ArrayDeque<Sample> freeSamples;

    /**
     * Pool of buffer copies returned by trimTo. reset may grow a reused buffer.
     */
    public final ArrayDeque<ParsableByteArray> freeBuffers;

    public final PriorityQueue<Sample> pendingSamples;

    /**
     * The Sample most recently created for a new timestamp. A following buffer with the same time
     * joins it instead of starting another Sample. trimTo clears this field when it flushes that
     * Sample.
     */
    public Sample currentSample;

    /**
     * Stays -1 until setMaxPending is called, and setMaxPending accepts only values of 0 or more.
     */
    public int maxPendingSamples;

    public SampleQueue(final SampleSink sampleSink) {

        this.output = sampleSink;
        this.freeBuffers = new ArrayDeque<>();
        this.freeSamples = new ArrayDeque<>();
        this.pendingSamples = new PriorityQueue();
        this.maxPendingSamples = -1;
    }

    // Buffers with the same timestamp are grouped; once the pending limit is reached,
    // a buffer older than every pending sample goes straight to the output.
    public final void queue(final long timeUs, final ParsableByteArray buffer) {
        
        // Untimed buffers skip the queue and go straight to the output.
        if (timeUs != C.TIME_UNSET) {
            
            if (maxPendingSamples != 0) {
                final PriorityQueue<Sample> sampleQueue = this.pendingSamples;
                // When the queue is full, a buffer earlier than every pending sample is written at
                // once, since it would be the first one trimmed anyway. With a limit of 2 and
                // pending times 10 and 20, time 5 is written directly. Time 15 is queued, and then
                // the sample at 10 is trimmed.
                if (maxPendingSamples != -1 && sampleQueue.size() >= this.maxPendingSamples) {
                    final Sample oldest = sampleQueue.peek();
                    final String deviceDescription = Util.DEVICE_DEBUG_INFO;
                    if (timeUs < oldest.timeUs) {
                        output.write(timeUs, buffer);
                        return;
                    }
                }
                    
                final ArrayDeque<ParsableByteArray> freeBuffers = this.freeBuffers;
                final ParsableByteArray bufferCopy;
                if (freeBuffers.isEmpty()) {
                    bufferCopy = new ParsableByteArray();
                }
                else {
                    bufferCopy = freeBuffers.pop();
                }
                
                // reset sizes the copy to the source's remaining bytes and starts it at position
                // 0, so the arraycopy length equals that remaining count. The source buffer's
                // position is not advanced.
                bufferCopy.reset(buffer.bytesLeft());
                System.arraycopy(buffer.getData(), buffer.getPosition(), bufferCopy.getData(), 0, bufferCopy.bytesLeft());
                final Sample currentSample = this.currentSample;
                // Only consecutive buffers share a Sample. The same timestamp arriving after a
                // different one starts a separate Sample alongside the earlier one.
                if (currentSample == null || timeUs != currentSample.timeUs) {
                    Sample sample;
                    
                    final ArrayDeque<Sample> freeSamples = this.freeSamples;
                    if (freeSamples.isEmpty()) {
                        sample = new Sample();
                    }
                    else {
                        sample = freeSamples.pop();
                    }
                    
                    final ArrayList buffers = sample.buffers;
                    Assertions.checkArgument(timeUs != C.TIME_UNSET);
                    // Pooled Samples must come back empty, which holds because trimTo clears them
                    // before pooling them.
                    Assertions.checkState(buffers.isEmpty());
                    sample.timeUs = timeUs;
                    buffers.add(bufferCopy);
                    sampleQueue.add(sample);
                    this.currentSample = sample;
                    // A new Sample can push the count one over the limit, so the earliest is
                    // flushed at once. Appending to currentSample never changes the count, so it
                    // needs no trim.
                    if (this.maxPendingSamples != -1) {
                        this.trimTo(this.maxPendingSamples);
                    }
                }
                else {
                    currentSample.buffers.add(bufferCopy);
                }
                
                return;
            }
        }
        
        output.write(timeUs, buffer);
    }

    /**
     * Flushes Samples in ascending timestamp order until at most n remain, writing each Sample's
     * buffers in the order they arrived. trimTo(0) empties the queue.
     */
    public final void trimTo(final int n) {
        
        while (true) {
            final PriorityQueue<Sample> sampleQueue = this.pendingSamples;
            if (sampleQueue.size() <= n) {
                break;
            }
            
            final Sample sample = sampleQueue.poll();
            final String deviceDescription = Util.DEVICE_DEBUG_INFO;
            int i = 0;
            
            while (true) {
                final ArrayList buffers = sample.buffers;
                if (i >= buffers.size()) {
                    break;
                }
                
                output.write(sample.timeUs, (ParsableByteArray) buffers.get(i));
                // The buffer is pooled as soon as write returns, so the sink must not keep the
                // ParsableByteArray after the call.
                freeBuffers.push((ParsableByteArray) buffers.get(i));
                ++i;
            }
            
            final ArrayList buffers2 = sample.buffers;
            buffers2.clear();
            
            final Sample currentSample = this.currentSample;
            // If the flushed Sample is the current one, later buffers with that time must start a
            // new Sample instead of joining a pooled one.
            if (currentSample != null && currentSample.timeUs == sample.timeUs) {
                this.currentSample = null;
            }
            
            this.freeSamples.push(sample);
        }
    }

    public final void setMaxPending(final int maxPending) {
        
        Assertions.checkState(maxPending >= 0);
        
        this.maxPendingSamples = maxPending;
        // Trimming here applies a lower limit at once. A limit of 0 flushes every pending sample,
        // and after that queue passes buffers straight through.
        this.trimTo(this.maxPendingSamples);
    }

    public interface SampleSink
    {
        void write(final long timeUs, final ParsableByteArray buffer);
    }

    public static final class Sample implements Comparable
    {
        public final ArrayList buffers;
        public long timeUs;

        public Sample() {
            // Starts at the same value as C.TIME_UNSET.
            this.timeUs = -9223372036854775807L;
            this.buffers = new ArrayList();
        }

        @Override
        public final int compareTo(final Object o) {
            // Orders by timestamp alone, so the priority queue polls the earliest Sample first.
            // Samples with equal times have no set order between them.
            return Long.compare(this.timeUs, ((Sample)o).timeUs);
        }
    }
}
