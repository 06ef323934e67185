/*
 * Copies DVB subtitle packet payloads to one output track per subtitle description. packetStarted
 * arms a packet only when flag bit 4 is set. consume checks the two leading bytes 0x20 and 0x00,
 * then writes the rest to every output. packetFinished emits one sample sized by the bytes copied,
 * at the packet's start time.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

public final class DvbSubtitleTrackOutput implements StreamPayloadReader {
    public final List<TransportPayloads.SubtitleInfo> descriptions;
    /**
     * Identification bytes still to check in the current packet: 2 before the first, 1 before the
     * second, 0 once copying may begin.
     */
    public int pendingFlags;
    public final SampleOutput[] outputs;
    public boolean started;
    public long timestampUs;
    public int bytesWritten;

    public DvbSubtitleTrackOutput(List<TransportPayloads.SubtitleInfo> descriptions) {
        this.descriptions = descriptions;
        // Holds one output per description, filled by createTracks at the same index. consume and
        // packetFinished call every slot, so createTracks must run first.
        this.outputs = new SampleOutput[descriptions.size()];
    }

    @Override
    public final void seek() {
        this.started = false;
    }

    @Override
    public final void consume(ByteCursor data) {
        if (this.started) {
            // The first two payload bytes must be 0x20 and 0x00.
            if (pendingFlags == 2) {
                boolean doneFirstPayloadByte=true;
                // An empty chunk leaves pendingFlags unchanged, so the check resumes with the next
                // chunk of the same packet.
                if (data.bytesLeft() == 0) {
                    doneFirstPayloadByte=false;
                } else {
                    // A mismatch drops the rest of the packet: started stays false until the next
                    // packetStarted with bit 4 set.
                    if (data.readUnsignedByte() != 32) {
                        this.started = false;
                    }
                    --this.pendingFlags;
                    doneFirstPayloadByte=this.started;
                }

                if (!doneFirstPayloadByte) {
                    return;
                }
            }
            if (pendingFlags == 1) {
                boolean doneFirstPayloadByte=true;
                if (data.bytesLeft() == 0) {
                    doneFirstPayloadByte=false;
                } else {
                    if (data.readUnsignedByte() != 0) {
                        this.started = false;
                    }
                    --this.pendingFlags;
                    doneFirstPayloadByte=this.started;
                }

                if (!doneFirstPayloadByte) {
                    return;
                }
            }

            // Each output reads from the cursor's current position, so the cursor is rewound
            // before every write to give all tracks the same bytes.
            int position = data.position;
            int length = data.bytesLeft();
            SampleOutput[] trackOutputs = this.outputs;
            for (SampleOutput it : trackOutputs) {
                data.setPosition(position);
                it.writeData(length, data);
            }

            // Running payload size, used as the sample size when the packet finishes.
            this.bytesWritten += length;
        }
    }

    @Override
    public final void packetFinished() {
        if (this.started) {
            SampleOutput[] trackOutputs = this.outputs;
            for (SampleOutput it : trackOutputs) {
                // A packet that failed the header check has started false and writes no sample.
                it.writeMetadata(this.timestampUs, 1, this.bytesWritten, 0, null);
            }

            this.started = false;
        }
    }

    @Override
    public final void packetStarted(int flags, long pesTimeUs) {
        // Packets without bit 4 return here and leave the current state untouched.
        if ((flags & 4) == 0) {
            return;
        } else {
            this.started = true;
            this.timestampUs = pesTimeUs;
            this.bytesWritten = 0;
            this.pendingFlags = 2;
        }
    }

    @Override
    public final void createTracks(TrackFactory output, TransportPayloads.TrackIds idGenerator) {
        int index = 0;

        while (true) {
            SampleOutput[] outputArray = this.outputs;
            int length = outputArray.length;
            if (index < length) {
                TransportPayloads.SubtitleInfo descriptor = this.descriptions.get(index);
                // A fresh id is generated for each description before its track id and format id
                // are read.
                idGenerator.generateNewId();
                idGenerator.checkInitialized();
                int trackType = 3;
                SampleOutput trackOutput = output.track(idGenerator.trackId, trackType);
                // The format takes the generated format id, the dvbsubs MIME type, the
                // description's initialization data as a one-element list and its language.
                Format.b builder = new Format.b();
                idGenerator.checkInitialized();
                builder.a = idGenerator.formatId;
                builder.k = "application/dvbsubs";
                builder.m = Collections.singletonList(descriptor.initializationData);
                builder.c = descriptor.language;
                trackOutput.setFormat(new Format(builder));
                outputArray[index] = trackOutput;
                index = index + 1;
            } else {
                return;
            }
        }
    }
}
