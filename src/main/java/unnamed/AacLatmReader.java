/*
 * Parses a LATM/LOAS audio elementary stream and hands each access unit to one audio track.
 * consume is a byte state machine: it scans for byte 86 (state 0), expects a byte with its top
 * three bits set (state 1), forms a 13-bit frame length from that byte and the next one (state 2),
 * then buffers the whole frame (state 3) and parses its AudioMuxElement. The frame is parsed in
 * one shared byte array, which bitReader and sampleBuffer both wrap. createTracks must run before
 * consume, whose checkNotNull requires trackOutput. seek drops back to sync search and discards
 * the known stream config.
 */
package unnamed;


import com.google.android.exoplayer2.audio.AacUtil;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.Format;

import java.util.Collections;

public final class AacLatmReader implements ElementaryStreamReader {
    /**
     * Count of frame bytes already copied into the shared array; a frame may arrive over several
     * consume calls.
     */
    public int bufferOffset;
    /**
     * Reads bits from the same array that sampleBuffer wraps, so bytes copied in through
     * bitReader.data are what sampleBuffer later passes to trackOutput.
     */
    public final BitReader bitReader;
    public int channelCount;
    public String codecString;
    public boolean hasConfig;
    public boolean hasOtherDataLength;
    /**
     * Second sync byte; its low five bits are the high bits of the frame length.
     */
    public int headerByte;
    public Format format;
    public int frameLength;
    public int frameLengthType;
    /**
     * Added to timeUs after every emitted frame, so several frames in one PES packet get
     * increasing timestamps.
     */
    public long frameDurationUs;
    public String language;
    public long otherDataLengthBits;
    public int otherDataPresent;
    public int sampleRate;
    public final ParsableByteArray sampleBuffer;
    public int state;
    public int subframeCount;
    public final String trackId;
    public long timeUs;
    public TrackOutput trackOutput;

    /**
     * The shared buffer starts at 1024 bytes and is grown in state 2 when a frame needs more.
     */
    public AacLatmReader(String str) {
        this.trackId = str;
        ParsableByteArray parsableByteArray = new ParsableByteArray(1024);
        this.sampleBuffer = parsableByteArray;
        this.bitReader = new BitReader(parsableByteArray.data, parsableByteArray.data.length);
    }

    @Override
    public void seek() {
        // Clearing hasConfig makes frames that reuse the previous config get dropped until a new
        // config element arrives.
        this.state = 0;
        this.hasConfig = false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        // A new ID must be generated before the generator's trackId and formatId are read; type 1
        // is the audio track type.
        idGenerator.generateNewId();
        idGenerator.getFormatId();
        TrackOutput output = extractorOutput.track(idGenerator.trackId, 1);
        this.trackOutput = output;
        idGenerator.getFormatId();
        this.language = idGenerator.formatId;
    }

    @Override
    public void packetStarted(int flags, long pesTimeUs) {
        // Only the first frame after this call uses the PES time; later frames add
        // frameDurationUs.
        this.timeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableByteArray data) throws DecodeException {
        Assertions3.checkNotNull(this.trackOutput);
        while (data.bytesLeft() > 0) {
            int currentState = this.state;
            if (currentState != 0) {
                if (currentState != 1) {
                    BitReader bitReader = this.bitReader;
                    ParsableByteArray parsableByteArray = this.sampleBuffer;
                    if (currentState != 2) {
                        if (currentState != 3) {
                            IllegalStateChecks.fail();
                            return;
                        }
                        // Copies only up to the end of the current frame and leaves any rest in
                        // data for the next sync search.
                        int bytesToRead = Math.min(data.bytesLeft(), this.frameLength - this.bufferOffset);
                        data.readBytes(this.bufferOffset, bitReader.data, bytesToRead);
                        this.bufferOffset += bytesToRead;
                        // Parsing starts only once the whole frame is buffered, because the
                        // element is read bit by bit from offset 0.
                        if (this.bufferOffset == this.frameLength) {
                            bitReader.setPosition(0);
                            parseElement:
                            {
                                // A first bit of 0 means a StreamMuxConfig follows; 1 means the
                                // frame reuses the last config.
                                if (!bitReader.readBit()) {
                                    // Stream mux config
                                    this.hasConfig = true;
                                    int audioMuxVersion = bitReader.readBits(1);
                                    int audioMuxVersionA;
                                    if (audioMuxVersion == 1) {
                                        audioMuxVersionA = bitReader.readBits(1);
                                    } else {
                                        audioMuxVersionA = 0;
                                    }
                                    this.otherDataPresent = audioMuxVersionA;
                                    // Only audioMuxVersionA 0 is handled, so any other value fails
                                    // decoding.
                                    if (audioMuxVersionA != 0) {
                                        throw new DecodeException();
                                    }
                                    if (audioMuxVersion == 1) {
                                        // Reads and discards a value whose width is (2-bit count +
                                        // 1) bytes, e.g. count 1 gives 16 bits.
                                        bitReader.readBits((bitReader.readBits(2) + 1) * 8);
                                    }
                                    // The all-streams-same-time-framing bit must be set.
                                    if (!bitReader.readBit()) {
                                        throw new DecodeException();
                                    }
                                    this.subframeCount = bitReader.readBits(6);
                                    int programCount = bitReader.readBits(4);
                                    int layerCount = bitReader.readBits(3);
                                    // Only one program with one layer is handled; the 4-bit and
                                    // 3-bit fields store counts minus one.
                                    if (programCount != 0 || layerCount != 0) {
                                        throw new DecodeException();
                                    }
                                    if (audioMuxVersion == 0) {
                                        // The start bit position is saved so the config's exact
                                        // bits can be read again below as raw bytes.
                                        int startPosition = bitReader.byteOffset * 8 + bitReader.bitOffset;
                                        int bitsLeftBefore = bitReader.bitsLeft();
                                        AacUtil.AacConfig aacConfig = AacUtil.parseConfig(bitReader, true);
                                        this.codecString = aacConfig.codecs;
                                        this.channelCount = aacConfig.channelCount;
                                        this.sampleRate = aacConfig.sampleRate;
                                        int configBits = bitsLeftBefore - bitReader.bitsLeft();
                                        bitReader.setPosition(startPosition);
                                        // Rounds the bit count up to whole bytes, e.g. 13 or 16
                                        // config bits both give a 2-byte array.
                                        byte[] configBytes = new byte[(configBits + 7) / 8];
                                        bitReader.readBitsToArray(configBits, configBytes);
                                        Format.b builder = new Format.b();
                                        builder.a = this.language;
                                        builder.k = "audio/mp4a-latm";
                                        builder.h = this.codecString;
                                        builder.x = this.sampleRate;
                                        builder.y = this.channelCount;
                                        builder.m = Collections.singletonList(configBytes);
                                        builder.c = this.trackId;
                                        Format newFormat = new Format(builder);
                                        // A repeated, unchanged config does not announce the
                                        // format again or recompute the duration.
                                        if (!newFormat.equals(this.format)) {
                                            this.format = newFormat;
                                            // 1,024,000,000 divided by the format's z value; for a
                                            // z of 48000 this gives 21333 µs per frame.
                                            this.frameDurationUs = 1024000000L / newFormat.z;
                                            this.trackOutput.format(newFormat);
                                        }
                                    } else {
                                        // The declared config length lets the reader skip any bits
                                        // the parser left unread, e.g. a length of 40 with 29 bits
                                        // parsed skips 11.
                                        int configLength = bitReader.readBits((bitReader.readBits(2) + 1) * 8);
                                        int bitsLeftBefore = bitReader.bitsLeft();
                                        AacUtil.AacConfig aacConfig = AacUtil.parseConfig(bitReader, true);
                                        this.codecString = aacConfig.codecs;
                                        this.channelCount = aacConfig.channelCount;
                                        this.sampleRate = aacConfig.sampleRate;
                                        bitReader.skipBits(configLength - (bitsLeftBefore - bitReader.bitsLeft()));
                                    }
                                    // Each frame length type is followed by a fixed-width field
                                    // that is skipped: 8, 9, 6 or 1 bits; type 2 matches no branch
                                    // and goes to the fail path.
                                    int lengthType = bitReader.readBits(3);
                                    this.frameLengthType = lengthType;
                                    if (lengthType == 0) {
                                        bitReader.skipBits(8);
                                    } else if (lengthType == 1) {
                                        bitReader.skipBits(9);
                                    } else if (lengthType == 3 || lengthType == 4 || lengthType == 5) {
                                        bitReader.skipBits(6);
                                    } else if (lengthType == 6 || lengthType == 7) {
                                        bitReader.skipBits(1);
                                    } else {
                                        IllegalStateChecks.fail();
                                        return;
                                    }
                                    // With other data present, its length in bits is read so that
                                    // many bits can be skipped after the payload.
                                    boolean otherDataLengthPresent = this.hasOtherDataLength = bitReader.readBit();
                                    this.otherDataLengthBits = 0L;
                                    if (otherDataLengthPresent) {
                                        if (audioMuxVersion == 1) {
                                            this.otherDataLengthBits = bitReader.readBits((bitReader.readBits(2) + 1) * 8);
                                        } else {
                                            boolean escape;
                                            // Escape-coded length: each round shifts by 8 and adds
                                            // the next byte while the escape bit is 1, e.g. bytes
                                            // 1 then 2 give (1 << 8) + 2 = 258.
                                            do {
                                                escape = bitReader.readBit();
                                                this.otherDataLengthBits = (this.otherDataLengthBits << 8) + bitReader.readBits(8);
                                            } while (escape);
                                        }
                                    }
                                    // A set flag means an 8-bit checksum follows, which is
                                    // skipped.
                                    if (bitReader.readBit()) {
                                        bitReader.skipBits(8);
                                    }
                                } else if (!this.hasConfig) {
                                    // A frame that reuses a config before any has been seen is
                                    // dropped and the reader returns to sync search.
                                    break parseElement;
                                }
                                // Only a single subframe with frame length type 0 is handled,
                                // since the payload length below is read in that form.
                                if (this.otherDataPresent != 0) {
                                    throw new DecodeException();
                                }
                                if (this.subframeCount != 0) {
                                    throw new DecodeException();
                                }
                                if (this.frameLengthType != 0) {
                                    throw new DecodeException();
                                }
                                int payloadLength = 0;
                                int lengthByte;
                                // Payload length is a sum of bytes that continues while a byte is
                                // 255, e.g. 255, 255, 10 gives 520.
                                do {
                                    lengthByte = bitReader.readBits(8);
                                    payloadLength += lengthByte;
                                } while (lengthByte == 255);
                                int bitPosition = bitReader.byteOffset * 8 + bitReader.bitOffset;
                                // When the payload starts on a byte boundary, sampleBuffer points
                                // straight at it; otherwise its bits are copied to the start of
                                // the array.
                                if ((bitPosition & 7) == 0) {
                                    parsableByteArray.setPosition(bitPosition >> 3);
                                } else {
                                    bitReader.readBitsToArray(payloadLength * 8, parsableByteArray.data);
                                    parsableByteArray.setPosition(0);
                                }
                                this.trackOutput.sampleData(payloadLength, parsableByteArray);
                                // Flag 1 marks each frame as a sync sample.
                                this.trackOutput.sampleMetadata(this.timeUs, 1, payloadLength, 0, null);
                                this.timeUs += this.frameDurationUs;
                                if (this.hasOtherDataLength) {
                                    bitReader.skipBits((int) this.otherDataLengthBits);
                                }
                            }
                            // Whether emitted or dropped, a finished frame always sends the reader
                            // back to searching for byte 86.
                            this.state = 0;
                        }
                    } else {
                        // Masking off the top three bits keeps five length bits, e.g. header 0xE1
                        // and next byte 0x20 give 0x120 = 288 bytes.
                        int length = (this.headerByte & ~0xe0) << 8 | data.readUnsignedByte();
                        this.frameLength = length;
                        // The array is grown only, never shrunk, and bitReader is rebound to the
                        // new array so both views stay shared.
                        if (length > parsableByteArray.data.length) {
                            parsableByteArray.reset(length);
                            byte[] newData = parsableByteArray.data;
                            bitReader.reset(newData.length, newData);
                        }
                        this.bufferOffset = 0;
                        this.state = 3;
                    }
                } else {
                    // Another 86 keeps state 1, because that byte may itself start a sync word.
                    int secondHeaderByte = data.readUnsignedByte();
                    if ((secondHeaderByte & 224) == 224) {
                        this.headerByte = secondHeaderByte;
                        this.state = 2;
                    } else if (secondHeaderByte != 86) {
                        this.state = 0;
                    }
                }
            } else if (data.readUnsignedByte() == 86) {
                this.state = 1;
            }
        }
    }

    /**
     * Nothing to flush, because frames are emitted in consume as soon as they are complete.
     */
    @Override
    public void packetFinished() {
    }
}
