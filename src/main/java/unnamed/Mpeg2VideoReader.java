/*
 * Scans MPEG-2 video payloads for start codes, first collecting the sequence header and an
 * optional extension after it to build the track Format and frame duration, then cutting samples
 * at picture and sequence header start codes. With a ClosedCaptionExtractor, user data units are
 * gathered too and handed to it with the current frame time. createTracks must run before consume,
 * packetStarted supplies the next frame's time, and seek resets the scan but keeps formatWritten,
 * so the format is built only once. Sample sizes are measured against bytesRead, counted since the
 * last seek.
 */
package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;

/**
 * Reads an MPEG-2 elementary video stream, providing sample timing and passing it on to the output.
 */
public final class Mpeg2VideoReader implements ElementaryStreamReader {

    /**
     * Indexed by frame_rate_code minus 1, so codes 1 to 8 map here; code 4 gives 29.97
     * (30000/1001) and code 3 gives 25.
     */
    public static final double[] FRAME_RATES = {
            23.976023976023978d,
            24d,
            25d,
            29.97002997002997d,
            30d,
            50d,
            59.94005994005994d,
            60d
    };

    public final boolean[] seenStartCode;
    public final SequenceHeaderBuffer sequenceBuffer;

    public final ClosedCaptionExtractor auxiliaryReader;
    public final NalUnitWriter userDataReader;
    public final ParsableByteArray scratchBuffer;

    public String trackId;
    public TrackOutput output;

    /**
     * Time from the latest packetStarted; the -9223372036854775807 value marks that no time is
     * pending, and the field goes back to it once a frame takes the time.
     */
    public long pendingSeekTimeUs;
    public long frameDurationUs;

    public long bytesRead;

    /**
     * Holds a byte position on the bytesRead scale, where the current frame's data began, not a
     * time.
     */
    public long lastPictureStartUs;
    public long frameTimeUs;
    public boolean started;
    public boolean lastWasPicture;
    public boolean formatWritten;
    public boolean groupOfPicturesSeen;

    /**
     * Constructs a reader.
     *
     * @param auxiliaryReader Helper to read bundled closed captions.
     */
    public Mpeg2VideoReader(ClosedCaptionExtractor auxiliaryReader) {
        this.auxiliaryReader = auxiliaryReader;
        this.seenStartCode = new boolean[4];
        this.sequenceBuffer = new SequenceHeaderBuffer();
        this.sequenceBuffer.data = new byte[128];
        // userDataReader and scratchBuffer exist only with a caption reader, and every use of
        // userDataReader is guarded by a null check.
        if (auxiliaryReader != null) {
            // 178: user data start code
            userDataReader = new NalUnitWriter(178);
            scratchBuffer = new ParsableByteArray();
        } else {
            userDataReader = null;
            scratchBuffer = null;
        }
    }

    @Override
    public void seek() {
        NalUnitUtil.a(seenStartCode);
        // Drops any partly collected header but leaves formatWritten set, so the header is not
        // collected again after a seek.
        sequenceBuffer.started = false;
        sequenceBuffer.length = 0;
        sequenceBuffer.startCodeCount = 0;
        if (userDataReader != null) {
            userDataReader.reset();
        }
        bytesRead = 0;
        started = false;
    }

    @Override
    public void createTracks(TrackOutput2 extractorOutput,
                             PayloadReaderFactory.TrackIdGenerator idGenerator) {

        idGenerator.a();
        idGenerator.b();
        this.trackId = idGenerator.e;
        idGenerator.b();
        // 2: video track type
        output = extractorOutput.track(idGenerator.d, 2);

        if (auxiliaryReader != null) {
            auxiliaryReader.createTracks(extractorOutput, idGenerator);
        }
    }

    @Override
    public void packetStarted(int flags, long pesTimeUs) {
        pendingSeekTimeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions3.checkNotNull(output);

        int offset = data.b;
        int limit = data.c;
        final byte[] dataArray = data.a;

        // Update the number of bytes appended since the most recent seek.
        bytesRead += data.a();
        output.a(data.a(), data);

        while (true) {
            int startCodeOffset = NalUnitUtil.b(dataArray, offset, limit, seenStartCode);
            SequenceHeaderBuffer sequenceBuffer = this.sequenceBuffer;
            NalUnitWriter userDataReader = this.userDataReader;

            // No further start code in this packet: buffer the remaining bytes and wait for more data.
            if (startCodeOffset == limit) {
                if (!formatWritten) {
                    sequenceBuffer.append(offset, dataArray, limit);
                }

                if (userDataReader != null) {
                    userDataReader.append(offset, dataArray, limit);
                }
                return;
            }

            // startCodeOffset points at the 00 00 01 prefix, so the value byte is 3 further on;
            // masking with 0xFF makes values such as 179 (0xB3) compare as unsigned.
            int startCodeValue = dataArray[startCodeOffset + 3] & 0xFF;
            // Negative when the prefix began in earlier data, meaning bytes of it were already
            // appended before this call; extraPreviousBytes then removes them from the header
            // buffer.
            int remainingPreviousBytes = startCodeOffset - offset;
            if (!formatWritten) {
                if (remainingPreviousBytes > 0) {
                    sequenceBuffer.append(offset, dataArray, startCodeOffset);
                }

                int extraPreviousBytes = remainingPreviousBytes < 0 ? -remainingPreviousBytes : 0;

                if (sequenceBuffer.started) {
                    // Trims prefix bytes appended at the end of the previous call, so the stored
                    // header ends right before this start code.
                    sequenceBuffer.length -= extraPreviousBytes;
                    // 181: extension start code
                    if (sequenceBuffer.startCodeCount != 0
                            || startCodeValue != 181) {
                        // The header is complete at the first start code after it, unless that is
                        // an extension directly after the sequence header; then one more start
                        // code is awaited.
                        sequenceBuffer.started = false;

                        final String trackId = Objects.requireNonNull(this.trackId);
                        byte[] sequenceHeaderData =
                                Arrays.copyOf(sequenceBuffer.data, sequenceBuffer.length);

                        // 显示尺寸
                        int horizontalSize = (sequenceHeaderData[4] & 0xFF) << 4;
                        // Width and height are 12 bits each across bytes 4 to 6: bytes 2D 01 E0
                        // give 0x2D0 = 720 and 0x1E0 = 480.
                        horizontalSize |= (sequenceHeaderData[5] & 0xFF) >> 4;
                        int verticalSize = (sequenceHeaderData[5] & 0x0F) << 8;
                        verticalSize |= (sequenceHeaderData[6] & 0xFF);

                        //比例:像素宽高比
                        float pixelWidthHeightRatio = 0;
                        // The upper 4 bits of byte 7 pick the shape: codes 2 and 3 treat the
                        // display as 4:3 and 16:9, code 4 uses 121:100, and others give 1; 720x480
                        // at code 2 gives 480*4/(720*3) = 0.889.
                        switch ((sequenceHeaderData[7] & 0xF0) >> 4) {
                            case 2:
                                pixelWidthHeightRatio = verticalSize * 4f / (horizontalSize * 3f);
                                break;
                            case 3:
                                pixelWidthHeightRatio = verticalSize * 16f / (horizontalSize * 9f);
                                break;
                            case 4:
                                pixelWidthHeightRatio = verticalSize * 121f / (horizontalSize * 100f);
                                break;
                            default:
                                pixelWidthHeightRatio = 1;
                        }

                        Format.b formatBuilder = new Format.b();
                        formatBuilder.a = trackId;
                        formatBuilder.k = "video/mpeg2";
                        formatBuilder.p = horizontalSize;
                        formatBuilder.q = verticalSize;
                        formatBuilder.t = pixelWidthHeightRatio;
                        formatBuilder.m = Collections.singletonList(sequenceHeaderData);
                        Format format = new Format(formatBuilder);


                        // 帧率
                        long frameDurationUs;
                        // The lower 4 bits of byte 7 hold the frame rate code, shifted down by one
                        // to index FRAME_RATES; an out-of-range code leaves frameDurationUs at 0.
                        int frameRateCode = (sequenceHeaderData[7] & 0x0F) - 1;
                        if (frameRateCode >= 0 && frameRateCode < FRAME_RATES.length) {
                            double frameRate = FRAME_RATES[frameRateCode];
                            // startCodeCount marks where the extension begins, so +9 reaches the
                            // byte with the 2-bit n and 5-bit d rate extension; unequal values
                            // scale the rate by (n+1)/(d+1), so n=1, d=0 turns 25 into 50.
                            int frameRateExtensionN = (sequenceHeaderData[sequenceBuffer.startCodeCount + 9] & 0x60) >> 5;
                            int frameRateExtensionD = sequenceHeaderData[sequenceBuffer.startCodeCount + 9] & 0x1F;
                            if (frameRateExtensionN != frameRateExtensionD) {
                                frameRate = (frameRateExtensionN + 1d) / (frameRateExtensionD + 1) * frameRate;
                            }

                            // Truncates to whole microseconds: 25 fps gives 40000 and 29.97 gives
                            // 33366.
                            frameDurationUs = (long) (1E06 / frameRate);
                        } else {
                            frameDurationUs = 0;
                        }

                        Pair<Format, Long> formatAndDuration = Pair.create(format, frameDurationUs);
                        output.c(formatAndDuration.first);
                        this.frameDurationUs = formatAndDuration.second;
                        formatWritten = true;

                    } else {
                        // Remembers where the extension starts in the buffer, which the frame rate
                        // read above relies on.
                        sequenceBuffer.startCodeCount = sequenceBuffer.length;
                        sequenceBuffer.append(0, SequenceHeaderBuffer.START_CODE, 3);
                    }
                } else {
                    // 179: sequence header start code
                    if (startCodeValue == 179) {
                        sequenceBuffer.started = true;
                    }
                    // Appends only while started, so before a sequence header this does nothing;
                    // the start code value byte itself arrives with the next append, since offset
                    // moves to startCodeOffset + 3.
                    sequenceBuffer.append(0, SequenceHeaderBuffer.START_CODE, 3);
                }
            }


            if (userDataReader != null) {
                int extraBytesFromPreviousPes;
                // Bytes before the start code belong to the current user data unit; when the
                // prefix began earlier, their count is passed to truncate instead.
                if (remainingPreviousBytes > 0) {
                    userDataReader.append(offset, dataArray, startCodeOffset);
                    extraBytesFromPreviousPes = 0;
                } else {
                    extraBytesFromPreviousPes = -remainingPreviousBytes;
                }
                if (userDataReader.truncate(extraBytesFromPreviousPes)) {
                    final byte[] writtenBytes = userDataReader.buffer;
                    int unescapedLength = NalUnitUtil.d(userDataReader.size, writtenBytes);
                    scratchBuffer.x(unescapedLength, writtenBytes);
                    auxiliaryReader.consume(frameTimeUs, scratchBuffer);
                }
                // 178: user data start code
                if (startCodeValue == 178 && dataArray[startCodeOffset + 2] == 0x01) {
                    userDataReader.begin(startCodeValue);
                }
            }


            // 0: picture start code, 179: sequence header start code
            if (startCodeValue == 0 || startCodeValue == 179) {
                // Bytes from this start code to the end of the data, already counted in bytesRead
                // and passed to output, that belong to the next sample.
                int bytesWrittenPastStartCode = limit - startCodeOffset;
                if (started && lastWasPicture && formatWritten) {
                    int flags = groupOfPicturesSeen ? 1 : 0;
                    // Example: the frame began at byte 1000, bytesRead is 6000 and 200 bytes lie
                    // past the start code, so the sample is 4800 bytes ending 200 bytes before the
                    // newest byte.
                    int size = (int) (bytesRead - lastPictureStartUs) - bytesWrittenPastStartCode;
                    output.d(frameTimeUs, flags, size, bytesWrittenPastStartCode, null);
                }

                // A new frame begins only after a picture; a sequence header followed by a picture
                // stays in one frame, so the header bytes lead the picture's sample.
                if (!started || lastWasPicture) {
                    lastPictureStartUs = bytesRead - bytesWrittenPastStartCode;
                    // Without a pending packet time, a frame follows the previous one by
                    // frameDurationUs, so 40000 is followed by 80000; the first frame after a
                    // start or seek with no time gets 0.
                    long offsetUs =
                            pendingSeekTimeUs != -9223372036854775807L
                                    ? pendingSeekTimeUs
                                    : (started ? frameTimeUs + frameDurationUs : 0);
                    frameTimeUs = offsetUs;
                    groupOfPicturesSeen = false;
                    pendingSeekTimeUs = -9223372036854775807L;
                    started = true;
                }
                lastWasPicture = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                // 184: group of pictures start code
                groupOfPicturesSeen = true;
            }
            offset = startCodeOffset + 3;
        }
    }

    @Override
    public void flush() {
        // Do nothing.
    }

    /**
     * Buffer to store the MPEG-2 sequence header data.
     */
    public static final class SequenceHeaderBuffer {

        public static final byte[] START_CODE = {0, 0, 1};

        public byte[] data;

        public boolean started;
        public int startCodeCount;
        public int length;

        public void append(int offset, byte[] data, int limit) {
            if (started) {
                int readLength = limit - offset;
                // Grows to twice the needed size: 120 bytes held plus 20 read against a 128-byte
                // array gives 280.
                if (this.data.length < length + readLength) {
                    this.data = Arrays.copyOf(this.data, 2 * (length + readLength));
                }
                System.arraycopy(data, offset, this.data, length, readLength);
                length += readLength;
            }
        }
    }
}
