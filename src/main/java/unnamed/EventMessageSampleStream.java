/*
 * Serves the events of an EventStream as samples. The first read, and any read whose flags ask for
 * the format, hands out the format. Later reads serialize one event per call into the buffer,
 * together with that event's presentation time. updateStream swaps in a new event list and keeps
 * the read position, either at a pending seek time or just after the last sample read. seek only
 * moves forward.
 */
package unnamed;


import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.IOException;

public final class EventMessageSampleStream implements SampleStream {

    public final EventMessageSerializer encoder;

    public EventStream eventStream;
    /**
     * Indexed together with eventStream.events by readIndex, so entry i is the time of event i.
     */
    public long[] sampleTimesUs;
    public boolean discontinuity;

    /**
     * Index of the next event to read. It equals sampleTimesUs.length once every event has been
     * read.
     */
    public int readIndex;

    public boolean started;

    public EventMessageSampleStream(
            EventStream eventStream,
            Format upstreamFormat,
            boolean initialDiscontinuity) {
        this.format = upstreamFormat;
        this.eventStream = eventStream;
        encoder = new EventMessageSerializer();
        sampleTimesUs = eventStream.presentationTimesUs;
        // -9223372036854775807L marks an unset time
        pendingSeekUs = -9223372036854775807L;
        updateStream(eventStream, initialDiscontinuity);
    }



    @Override
    public void close() throws IOException {}

    /**
     * Seek time still waiting for an event, or the unset marker. updateStream keeps it only while
     * more events may come and the search lands past the end of the list.
     */
    public long pendingSeekUs;

    public final Format format;

    /**
     * Updates the event stream from which this sample stream reads.
     *
     * @param eventStream The new {@link EventStream}.
     * @param isLastChunk Whether more events may still be appended; if so, reaching the end of
     *     the events reads nothing instead of signalling the end of the stream.
     */
    public void updateStream(EventStream eventStream, boolean isLastChunk) {

        // Time of the last sample read, or the unset marker when nothing has been read yet. It is
        // taken from the old times before they are replaced.
        long oldIndex = readIndex == 0 ? -9223372036854775807L : sampleTimesUs[readIndex - 1];
        discontinuity = isLastChunk;
        this.eventStream = eventStream;
        this.sampleTimesUs = eventStream.presentationTimesUs;

        if (pendingSeekUs != -9223372036854775807L) {
            // A pending seek takes priority, and the new times are searched for the seek position
            // itself.
            readIndex = ArrayUtil.binarySearchCeil(this.sampleTimesUs, pendingSeekUs, true);
            pendingSeekUs = isLastChunk && readIndex == sampleTimesUs.length ? pendingSeekUs : -9223372036854775807L;
        } else if (oldIndex != -9223372036854775807L) {
            // Otherwise, searching with inclusive false places readIndex just after the last time
            // read. Example: old times [10,20,30] with readIndex 2 give 20, and new times
            // [10,20,30,40] give index 2, so no event repeats.
            readIndex = ArrayUtil.binarySearchCeil(this.sampleTimesUs, oldIndex, false);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int seek(long positionUs) {
        // Taking the larger index means seeking never moves backwards. The return value counts the
        // skipped events; for example, moving from index 1 to 4 returns 3.
        int newReadIndex = Math.max(readIndex, ArrayUtil.binarySearchCeil(sampleTimesUs, positionUs, true));
        int skipCount = newReadIndex - readIndex;
        readIndex = newReadIndex;
        return skipCount;
    }

    @Override
    public int read(DialogHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        // flag 2 requests the format; -5 reports a format read
        if ((readFlags & 2) != 0 || !started) {
            formatHolder.owner = format;
            started = true;
            return -5;
        }

        int currentIndex = readIndex;
        // discontinuity, set from updateStream's second argument, decides which of the two end
        // results applies.
        if (currentIndex == sampleTimesUs.length) {
            if (discontinuity) {
                // nothing read
                return -3;
            } else {
                // end-of-stream buffer
                buffer.flags = 4;
                return -4;
            }
        }
        // The index moves on before the event is written, so the next call reads the following
        // event.
        readIndex = currentIndex + 1;

        EventMessage eventMessage = eventStream.events[currentIndex];
        byte[] serializedEvent = encoder.serialize(eventMessage);
        // The buffer is grown to fit the serialized event before the bytes are put into it.
        buffer.ensureSpaceForWrite(serializedEvent.length);
        buffer.data.put(serializedEvent);
        buffer.timeUs = sampleTimesUs[currentIndex];
        // key-frame buffer
        buffer.flags = 1;

        return -4;
    }
}
