/*
 * Splits an H.265 byte stream, delivered in chunks to consume, into NAL units and turns unit
 * boundaries into sample metadata for one video track. consume appends each chunk to the track
 * output, then for every start code found calls endNalUnit for the unit that ends and startNalUnit
 * for the one that begins, with feedNalData passing on the bytes in between. SampleReader holds
 * the open sample and emits it when the next picture starts. VPS, SPS and PPS are buffered until
 * the track format is built once, and SEI payloads go to the PesContext sample queue. createTracks
 * must run before consume or seek.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.MimeTypes;
import androidx.media3.common.Format;

import java.util.Collections;
import java.util.List;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Parses a continuous HEVC byte stream and extracts individual samples.
 */
public final class HevcStreamReader implements ElementaryStreamReader2 {

    /**
     * Its sample queue receives SEI payloads and is trimmed on reset and seek; createTracks
     * initializes it.
     */
    public final PesContext pesContext;

    // NAL unit chunk buffer for each NAL type
    public final PayloadBuffer vpsBuffer;
    public final PayloadBuffer spsBuffer;
    public final PayloadBuffer ppsBuffer;
    public final PayloadBuffer prefixSeiBuffer;
    public final PayloadBuffer suffixSeiBuffer;
    public final boolean[] prefixFlags;

    /**
     * Set by createTracks; the NAL methods use it without null checks.
     */
    public SampleReader sampleReader;
    public FrameSink output;
    public String language;
    /**
     * Sentinel for no PES time; outputSample skips samples whose time still equals it.
     */
    public long pesTimeUs = -9223372036854775807L;
    /**
     * Bytes appended to output so far, used to turn indices inside a chunk into absolute stream
     * positions.
     */
    public long totalBytes;
    /**
     * Once endNalUnit sets it, VPS, SPS and PPS are no longer buffered; reset does not clear it.
     */
    public boolean hasOutputFormat;
    public final ParsableByteArray seiScratch;

    public HevcStreamReader(PesContext pesContext) {
        this.pesContext = pesContext;
        prefixFlags = new boolean[3];
        // Each buffer is given the H.265 NAL unit type its field names: 32 VPS, 33 SPS, 34 PPS, 39
        // prefix SEI and 40 suffix SEI.
        vpsBuffer = new PayloadBuffer(32);
        spsBuffer = new PayloadBuffer(33);
        ppsBuffer = new PayloadBuffer(34);
        prefixSeiBuffer = new PayloadBuffer(39);
        suffixSeiBuffer = new PayloadBuffer(40);
        seiScratch = new ParsableByteArray();
    }

    @Override
    public void reset() {
        // Clears position, time, search state, all five buffers, the queued SEI data and the open
        // sample; output and the built format stay.
        totalBytes = 0;
        pesTimeUs = -9223372036854775807L;
        NalUtil.clearPrefixFlags(prefixFlags);
        vpsBuffer.reset();
        spsBuffer.reset();
        ppsBuffer.reset();
        prefixSeiBuffer.reset();
        suffixSeiBuffer.reset();

        SampleQueue sampleQueue = pesContext.sampleQueue;
        sampleQueue.trimTo(0);

        SampleReader reader = sampleReader;
        if (reader != null) {
            reader.awaitingSliceHeader = false;
            reader.firstSliceInPicture = false;
            reader.hasPendingSample = false;
            reader.isSampleOpen = false;
            reader.seenPrefixSei = false;
        }
    }

    @Override
    public void seek() {
        // getClass throws NullPointerException if createTracks has not run.
        output.getClass();
        String tag = Constants.TAG;
        SampleQueue sampleQueue = pesContext.sampleQueue;
        sampleQueue.trimTo(0);
        // Ends the current unit at the stream position reached so far and starts one of type 48
        // there; because 48 is at least 32 and not 40, startNalUnit emits any open sample, sized
        // up to totalBytes.
        endNalUnit(0, 0, totalBytes, pesTimeUs);
        startNalUnit(0, 48, totalBytes, pesTimeUs);
    }

    @Override
    public void packetStarted(int position, long pts) {
        pesTimeUs = pts;
    }

    @Override
    public void createTracks(ExtractorOutput extractor, TsPayloadReader.TrackIdGenerator idGen) {
        idGen.generateNewId();
        idGen.ensureInitialized();
        language = idGen.language;
        idGen.ensureInitialized();
        FrameSink trackOutput = extractor.track(idGen.trackId, 2);
        output = trackOutput;
        sampleReader = new SampleReader(trackOutput);
        pesContext.init(extractor, idGen);
    }

    @Override
    public void consume(ParsableByteArray data) {
        output.getClass();
        String tag = Constants.TAG;
        while (data.remaining() > 0) {
            int offset = data.getPosition();
            int limit = data.limit();
            byte[] array = data.getData();
            // The whole chunk is counted up front, so totalBytes - remaining below is a start
            // code's absolute position; e.g. 1000 earlier bytes, a 100-byte chunk and a start code
            // at index 40 give remaining 60 and position 1040.
            totalBytes += data.remaining();
            FrameSink trackOutput = output;
            trackOutput.appendBufferNoCrypto(data.remaining(), data);

            while (offset < limit) {
                int nalStart = NalUtil.findNalUnit(array, offset, limit, prefixFlags);
                if (nalStart != limit) {
                    // The type is the six bits after the forbidden bit in the first header byte
                    // after the three-byte start code; e.g. 0x40 gives (0x40 & 0x7E) >> 1 = 32,
                    // and 0x26 gives 19.
                    int nalUnitType = (array[nalStart + 3] & 0x7E) >> 1;
                    int prefixLen;
                    int gapBefore;

                    // Check if there's a 0x00 byte before the start code
                    if (nalStart <= 0 || array[nalStart - 1] != 0) {
                        prefixLen = 3;
                        gapBefore = nalStart - offset;
                        if (gapBefore > 0) {
                            feedNalData(offset, array, nalStart);
                        }
                        int remaining = limit - nalStart;
                        long totalMinusRemaining = totalBytes - remaining;
                        long timeUs = pesTimeUs;
                        // A negative gap means the start code began before offset, in bytes
                        // already fed to the buffers, so that many bytes are handed to endNalUnit
                        // to discard.
                        int discardSize = gapBefore < 0 ? -gapBefore : 0;
                        endNalUnit(remaining, discardSize, totalMinusRemaining, timeUs);
                        startNalUnit(remaining, nalUnitType, totalMinusRemaining, pesTimeUs);
                        offset = nalStart + prefixLen;
                    } else {
                        // The zero before the start code counts as part of it, so gap, remaining
                        // and position are measured from nalStart - 1; offset still resumes at
                        // nalStart + 3.
                        prefixLen = 4;
                        gapBefore = nalStart - 1 - offset;
                        if (gapBefore > 0) {
                            feedNalData(offset, array, nalStart - 1);
                        }
                        int remaining = limit - (nalStart - 1);
                        long totalMinusRemaining = totalBytes - remaining;
                        long timeUs = pesTimeUs;
                        int discardSize = gapBefore < 0 ? -gapBefore : 0;
                        endNalUnit(remaining, discardSize, totalMinusRemaining, timeUs);
                        startNalUnit(remaining, nalUnitType, totalMinusRemaining, pesTimeUs);
                        offset = nalStart - 1 + prefixLen;
                    }
                } else {
                    // No start code is left, so the rest of the chunk belongs to the current unit.
                    feedNalData(offset, array, limit);
                    return;
                }
            }
        }
    }

    public final void startNalUnit(int offset, int nalUnitType, long position, long pesTimeUs) {
        SampleReader reader = sampleReader;
        boolean hasOutput = hasOutputFormat;
        // Per-unit flags are cleared and position is set to this unit's start before outputSample
        // runs, so an emitted sample's size runs up to where this unit begins.
        reader.firstSliceInPicture = false;
        reader.hasPendingSample = false;
        reader.pesTimeUs = pesTimeUs;
        reader.payloadStart = 0;
        reader.position = position;

        // Units of type 32 or above, other than suffix SEI (40), close an open picture. Only the
        // first unit of a run does this, because the types checked next set seenPrefixSei until a
        // first slice ends.
        if (nalUnitType >= 32 && nalUnitType != 40) {
            if (reader.isSampleOpen && !reader.seenPrefixSei) {
                if (hasOutput) {
                    reader.outputSample(offset);
                }
                reader.isSampleOpen = false;
            }
            // Types 32-35 and 39: VPS, SPS, PPS, AUD or prefix SEI
            if (nalUnitType >= 32 && nalUnitType <= 35 || nalUnitType == 39) {
                reader.hasPendingSample = !reader.seenPrefixSei;
                reader.seenPrefixSei = true;
            }
        }

        // Types 16 to 21 are IRAP pictures, later flagged as keyframes; these and types 0 to 9 are
        // slices whose first header byte feedNalData must read.
        boolean isKeyframeNal = nalUnitType >= 16 && nalUnitType <= 21;
        reader.isIrap = isKeyframeNal;
        reader.awaitingSliceHeader = isKeyframeNal || nalUnitType <= 9;

        if (!hasOutputFormat) {
            vpsBuffer.startPacket(nalUnitType);
            spsBuffer.startPacket(nalUnitType);
            ppsBuffer.startPacket(nalUnitType);
        }
        prefixSeiBuffer.startPacket(nalUnitType);
        suffixSeiBuffer.startPacket(nalUnitType);
    }

    public final void feedNalData(int offset, byte[] data, int end) {
        SampleReader reader = sampleReader;
        if (reader.awaitingSliceHeader) {
            // The byte after the two-byte NAL header carries first_slice_segment_in_pic_flag in
            // its top bit. payloadStart counts this unit's bytes seen in earlier calls; e.g.
            // feeding offset 10 to end 11 gives index 12, which is not reached, so payloadStart
            // becomes 1 and the next call from offset 0 reads index 1.
            int sliceOffset = offset + 2 - reader.payloadStart;
            if (sliceOffset < end) {
                reader.firstSliceInPicture = (data[sliceOffset] & 128) != 0;
                reader.awaitingSliceHeader = false;
            } else {
                reader.payloadStart += end - offset;
            }
        }

        if (!hasOutputFormat) {
            vpsBuffer.append(offset, data, end);
            spsBuffer.append(offset, data, end);
            ppsBuffer.append(offset, data, end);
        }
        prefixSeiBuffer.append(offset, data, end);
        suffixSeiBuffer.append(offset, data, end);
    }

    public final void endNalUnit(int offset, int discardBytes, long position, long pesTimeUs) {
        SampleQueue sampleQueue = pesContext.sampleQueue;
        SampleReader reader = sampleReader;
        boolean hasOutput = hasOutputFormat;

        // A first slice after parameter sets or prefix SEI finds its sample already opened when
        // the first of those units ended, so it only sets the keyframe flag and clears
        // seenPrefixSei.
        if (reader.seenPrefixSei && reader.firstSliceInPicture) {
            reader.isKeyframe = reader.isIrap;
            reader.seenPrefixSei = false;
        } else if (reader.hasPendingSample || reader.firstSliceInPicture) {
            if (hasOutput && reader.isSampleOpen) {
                // The emitted sample ends at reader.position; offset plus the distance to the new
                // start code counts the bytes appended to output after that end.
                int sliceOffset = (int) (position - reader.position);
                reader.outputSample(offset + sliceOffset);
            }
            reader.sampleStartPosition = reader.position;
            reader.sampleTimeUs = reader.pesTimeUs;
            reader.isKeyframe = reader.isIrap;
            reader.isSampleOpen = true;
        }

        if (!hasOutputFormat) {
            vpsBuffer.discard(discardBytes);
            spsBuffer.discard(discardBytes);
            ppsBuffer.discard(discardBytes);
            // The format is built only once all three parameter-set buffers report completed.
            if (!vpsBuffer.completed || !spsBuffer.completed || !ppsBuffer.completed) {
                // Still waiting for one of VPS/SPS/PPS
            } else {
                String lang = language;
                int totalLen = vpsBuffer.writeIndex + spsBuffer.writeIndex + ppsBuffer.writeIndex;
                byte[] paramSets = new byte[totalLen];
                System.arraycopy(vpsBuffer.data, 0, paramSets, 0, vpsBuffer.writeIndex);
                System.arraycopy(spsBuffer.data, 0, paramSets, vpsBuffer.writeIndex, spsBuffer.writeIndex);
                System.arraycopy(ppsBuffer.data, 0, paramSets, vpsBuffer.writeIndex + spsBuffer.writeIndex,
                        ppsBuffer.writeIndex);

                NalUtil.Sps sps = NalUtil.parseSps(spsBuffer.data, 3, spsBuffer.writeIndex, null);
                String codecSuffix = null;
                NalUtil.ProfileInfo pi = sps.profileInfo;
                if (pi != null) {
                    codecSuffix = CodecStringBuilder.build(
                            pi.profileSpace, pi.tierFlag, pi.profileIdc,
                            pi.compatibilityFlags, pi.constraintFlags, pi.levelIdc);
                }

                Format.Builder formatBuilder = new Format.Builder();
                formatBuilder.a = lang;
                formatBuilder.m = MimeTypes.getMimeType("video/mp2t");
                formatBuilder.n = MimeTypes.getMimeType("video/hevc");
                formatBuilder.j = codecSuffix;
                formatBuilder.u = sps.width;
                formatBuilder.v = sps.height;
                formatBuilder.x = sps.frameRate;
                formatBuilder.y = sps.pixelAspectRatio;
                int offsetYPlusEight = sps.offsetY + 8;
                formatBuilder.F = new MediaFormat2(sps.colorSpace, sps.colorRange,
                        sps.colorBits, sps.offsetX + 8, null, offsetYPlusEight);
                formatBuilder.C = sps.colorInfo;
                formatBuilder.p = sps.codecData;
                formatBuilder.G = sps.index + 1;
                List<byte[]> csd = Collections.singletonList(paramSets);
                formatBuilder.q = csd;

                Format format = new Format(formatBuilder);
                output.onFormat(format);

                int maxPendingSamples = format.q;
                // checkArgument throws IllegalArgumentException if the built format yields -1
                // here.
                Assertions.checkArgument(maxPendingSamples != -1);
                sampleQueue.setMaxPending(maxPendingSamples);
                hasOutputFormat = true;
            }
        }

        // When discard returns true, the SEI bytes up to the length unescapedLength returns, minus
        // the first five, are queued at the current PES time; both SEI kinds share seiScratch.
        if (prefixSeiBuffer.discard(discardBytes)) {
            byte[] buf = prefixSeiBuffer.data;
            int len = NalUtil.unescapedLength(prefixSeiBuffer.writeIndex, buf);
            seiScratch.reset(prefixSeiBuffer.data, len);
            seiScratch.skipBytes(5);
            sampleQueue.queue(pesTimeUs, seiScratch);
        }
        if (suffixSeiBuffer.discard(discardBytes)) {
            byte[] buf = suffixSeiBuffer.data;
            int len = NalUtil.unescapedLength(suffixSeiBuffer.writeIndex, buf);
            seiScratch.reset(suffixSeiBuffer.data, len);
            seiScratch.skipBytes(5);
            sampleQueue.queue(pesTimeUs, seiScratch);
        }
    }

    public static final class SampleReader {

        public final FrameSink output;

        public long pesTimeUs;
        public boolean awaitingSliceHeader;
        public boolean firstSliceInPicture;
        public boolean isSampleOpen;
        public long sampleStartPosition;
        public long sampleTimeUs;
        public boolean isKeyframe;
        public boolean hasPendingSample;
        public boolean seenPrefixSei;
        public long position; // total stream byte position at NAL start
        public int payloadStart;
        public boolean isIrap;

        public SampleReader(FrameSink output) {
            this.output = output;
        }

        public void outputSample(int offset) {
            // Nothing is emitted before a PES time is known or for an empty sample. The size is
            // the distance from the sample start to the current unit start, and flags are 1 for
            // keyframes.
            if (sampleTimeUs != -9223372036854775807L && position != sampleStartPosition) {
                long delta = position - sampleStartPosition;
                int sampleSize = (int) delta;
                long timeUs = sampleTimeUs;
                int flags = isKeyframe ? 1 : 0;
                output.onSampleMetadata(timeUs, flags, sampleSize, offset, null);
            }
        }
    }
}
