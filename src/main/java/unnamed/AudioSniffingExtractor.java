/*
 * Detects which of three page-based audio bitstream readers fits the input, then drives that
 * reader through a small state machine to emit one audio track. The first read (or sniff) runs
 * detectBitstream, which stores the chosen StreamSeeker in bitstreamReader. read then wires that
 * reader to the output given in init. It consumes header packets in state 0, skips bytes in state
 * 1, streams samples in state 2 and reports end of input in state 3. seek clears the reader's page
 * buffer and either restarts from the headers or asks the reader's seeker for a new target. init
 * must run before read.
 */
package unnamed;


import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

public final class AudioSniffingExtractor implements Extractor {
    public boolean outputInitialized;
    public TrackOutput2 output;
    public StreamSeeker bitstreamReader;

    /**
     * Returns true, and sets bitstreamReader, only when the first page has flag bit 2 set and its
     * first bytes pass one of three checks tried in a fixed order. Each later check rewinds
     * scratch2 to 0 because the previous one advanced it.
     */
    public final boolean detectBitstream(ExtractorInput input) throws IOException {
        PageHeader scratch = new PageHeader();
        boolean success = scratch.populate(input, true);
        if (success) {
            if ((scratch.flags & 2) == 2) {
                // At most eight body bytes are examined. With bodySize 5 only five are, so the
                // eight-byte signature check below cannot pass.
                int min = Math.min(scratch.bodySize, 8);
                ParsableByteArray scratch2 = new ParsableByteArray(min);
                input.f(0, scratch2.data, min);
                scratch2.setPosition(0);
                // The first check needs five bytes: a 127 byte followed by a fixed 32-bit
                // constant.
                if (scratch2.bytesLeft() >= 5 && scratch2.readUnsignedByte() == 127 && scratch2.readUnsignedInt() == 1179402563L) {
                    this.bitstreamReader = new FlacStreamReader();
                } else {
                    scratch2.setPosition(0);
                    boolean verified = false;
                    try {
                        verified = PacketHeaders.verify(1, scratch2, true);
                    } catch (ParserException ignored) {
                        // not this stream type; the next check decides
                    }
                    if (verified) {
                        this.bitstreamReader = new HeaderTypeStreamReader();
                    } else {
                        scratch2.setPosition(0);
                        boolean matches = false;
                        if (scratch2.bytesLeft() >= 8) {
                            byte[] signature = new byte[8];
                            scratch2.c(0, signature, 8);
                            matches = Arrays.equals(signature, SignatureStreamReader.SIGNATURE);
                        }
                        if (matches) {
                            this.bitstreamReader = new SignatureStreamReader();
                        } else {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        StreamSeeker streamSeeker = bitstreamReader;
        if (streamSeeker != null) {
            PacketBuffer packetBuffer = streamSeeker.buffer;
            PageHeader header = packetBuffer.header;
            header.flags = 0;
            header.granule = 0;
            header.segmentCount = 0;
            header.headerSize = 0;
            header.bodySize = 0;
            packetBuffer.packet.reset(0);
            packetBuffer.segmentIndex = -1;
            packetBuffer.populated = false;
            boolean reset = true;
            // Seeking to 0 restarts from the headers. resetSeek gets false once a seek map has
            // already been sent, and true otherwise.
            if (position == 0) {
                if (streamSeeker.hasOutputFormat) {
                    reset = false;
                }
                streamSeeker.resetSeek(reset);
                return;
            }
            // A time seek applies only once the headers are read (state not 0). timeUs is turned
            // into sample units with the sample rate kept in outputIndex, e.g. 44100 * 2000000 /
            // 1000000 = 88200.
            if (streamSeeker.state != 0) {
                long seekTarget = (streamSeeker.outputIndex * timeUs) / 1000000;
                streamSeeker.seekTimeUs = seekTarget;
                SeekableExtractor seeker = streamSeeker.seeker;
                int i = MpegConstants.VALUE;
                seeker.seek(seekTarget);
                // State 2 makes the next read consult the seeker first.
                streamSeeker.state = 2;
            }
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        // init must have supplied output before any read.
        Assertions2.checkNotNull(output);
        // The bitstream is detected lazily on the first read. A failed detection logs and returns
        // 0. A successful one resets the peek position so reading starts at the front of the
        // input.
        if (bitstreamReader == null) {
            if (!detectBitstream(input)) {
                ErrorLogger.error("Failed to determine bitstream type");
                return 0;
            }
            input.resetPeekPosition();
        }
        // Runs once: creates the single track, ends track creation, hands both to the reader and
        // calls resetSeek(true).
        if (!outputInitialized) {
            TrackOutput track = output.track(0, 1);
            output.end();
            StreamSeeker streamSeeker = this.bitstreamReader;
            streamSeeker.sampleStream = output;
            streamSeeker.trackOutput = track;
            streamSeeker.resetSeek(true);
            outputInitialized = true;
        }
        StreamSeeker streamSeeker = bitstreamReader;
        PacketBuffer packetBuffer = streamSeeker.buffer;
        Assertions2.checkNotNull(streamSeeker.trackOutput);
        int i = MpegConstants.VALUE;
        int state = streamSeeker.state;
        // State 0 consumes header packets until readSample returns false. It returns 0 (continue)
        // when the headers are done, or -1 (end of input) when pages run out first.
        if (state == 0) {
            int result = 0;
            while (true) {
                boolean populated = packetBuffer.populate(input);
                ParsableByteArray packet = packetBuffer.packet;
                if (populated) {
                    long position = input.getPosition();
                    long searchStart = streamSeeker.searchStartUs;
                    // lastFrameTs holds the byte distance from searchStartUs to the current
                    // position. A positive value later lets state 2 reuse the packet already in
                    // the buffer.
                    streamSeeker.lastFrameTs = position - searchStart;
                    // True means another header packet follows, so the start of audio data moves
                    // past this one.
                    if (streamSeeker.readSample(packet, searchStart, streamSeeker.setupData)) {
                        streamSeeker.searchStartUs = input.getPosition();
                    } else {
                        // Headers are complete. The sample rate becomes the time base, and the
                        // format is sent to the track at most once.
                        Format format = streamSeeker.setupData.format;
                        streamSeeker.outputIndex = format.sampleRate;
                        if (!streamSeeker.seekingDone) {
                            streamSeeker.trackOutput.format(format);
                            streamSeeker.seekingDone = true;
                        }
                        // Seeker choice: first the seeker built from the headers, if any. Next, an
                        // unseekable map when the input length is unknown (-1). Otherwise a
                        // PageSeeker bounded by the audio start, the input length, this page's
                        // size and granule, and whether it is the last page.
                        FlacStreamReader.FlacSeeker setupSeeker = streamSeeker.setupData.seeker;
                        if (setupSeeker != null) {
                            streamSeeker.seeker = setupSeeker;
                        } else if (input.getLength() == -1) {
                            streamSeeker.seeker = new StreamSeeker.UnseekableSeekMap();
                        } else {
                            PageHeader header = packetBuffer.header;
                            boolean lastPage = (header.flags & 4) != 0;
                            streamSeeker.seeker = new PageSeeker(streamSeeker, streamSeeker.searchStartUs, input.getLength(), header.headerSize + header.bodySize, header.granule, lastPage);
                        }
                        streamSeeker.state = 2;
                        byte[] data = packet.data;
                        // Grows the packet array to at least 65025 bytes, or to its current limit
                        // if that is larger. Arrays.copyOf keeps the bytes already held.
                        if (data.length != 65025) {
                            byte[] copyOf = Arrays.copyOf(data, Math.max(65025, packet.limit));
                            packet.x(packet.limit, copyOf);
                        }
                        result = 0;
                        break;
                    }
                } else {
                    streamSeeker.state = 3;
                    result = -1;
                    break;
                }
            }
            return result;
        }
        // State 1 (handled at the end of the method) skips searchStartUs bytes and moves to state
        // 2. Any state outside 0 to 3 fails an assertion.
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    Assertions3.fail();
                    return 0;
                }
                return -1;
            }
            // A non-negative result is a byte position to seek to, returned as 1 (seek). A result
            // below -1 encodes a sample position as -(read + 2), e.g. -102 gives 100. A result of
            // -1 carries neither.
            long read = streamSeeker.seeker.read(input);
            if (read >= 0) {
                positionHolder.position = read;
                return 1;
            }
            if (read < -1) {
                streamSeeker.setPosition(-(read + 2));
            }
            // The seek map goes to the output only once.
            if (!streamSeeker.hasOutputFormat) {
                SeekMapHolder seekMapHolder = streamSeeker.seeker.getSeekMap();
                Assertions2.checkNotNull(seekMapHolder);
                streamSeeker.sampleStream.setFormat(seekMapHolder);
                streamSeeker.hasOutputFormat = true;
            }
            // A positive lastFrameTs uses the packet already buffered. Clearing it makes that
            // happen only once.
            if (streamSeeker.lastFrameTs > 0 || packetBuffer.populate(input)) {
                streamSeeker.lastFrameTs = 0;
                ParsableByteArray packet = packetBuffer.packet;
                long readSampleLength = streamSeeker.readSampleLength(packet);
                // A sample is written only when it reaches the seek target. Afterwards seekTimeUs
                // is -1, so every later non-negative length passes. Its time is position * 1000000
                // / sample rate, e.g. 88200 at 44100 gives 2000000 us.
                if (readSampleLength >= 0 && (streamSeeker.position + readSampleLength >= streamSeeker.seekTimeUs)) {
                    long sampleTimeUs = (streamSeeker.position * 1000000L) / streamSeeker.outputIndex;
                    streamSeeker.trackOutput.a(packet.limit, packet);
                    streamSeeker.trackOutput.sampleMetadata(sampleTimeUs, 1, packet.limit, 0, null);
                    streamSeeker.seekTimeUs = -1L;
                }
                // position advances for skipped samples too, so later timestamps stay aligned.
                streamSeeker.position += readSampleLength;
                return 0;
            }
            streamSeeker.state = 3;
            return -1;
        }
        input.skipFully((int) streamSeeker.searchStartUs);
        streamSeeker.state = 2;
        return 0;
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        try {
            return detectBitstream(input);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public final void init(TrackOutput2 trackOutput2) {
        output = trackOutput2;
    }
}
