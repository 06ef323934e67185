/*
 * Splits a DTS audio elementary stream into frames for one track output, using a three-state
 * machine kept across consume calls. State 0 scans byte by byte for a sync word. State 1 collects
 * the 18-byte frame header and derives the frame size and duration from it, plus the track format
 * on the first header only. State 2 copies the rest of the frame to the output and then emits its
 * sample metadata. Timestamps start at the value given to setTimestamp and advance by each frame's
 * duration; createTracks must run first, because consume checks that an output exists.
 */
package unnamed;


import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.Format;

import java.util.Arrays;

public final class DtsReader implements ElementaryStreamReader {
    /**
     * Bytes of the current frame handled so far, header included; it counts up to 18 in state 1
     * and up to frameSize in state 2.
     */
    public int bytesRead;
    public long frameDurationUs;
    /**
     * Whole frame length in bytes including the 18 header bytes, recomputed from every header.
     */
    public int frameSize;
    /**
     * Built from the first header only; reset keeps it, so later headers never change the track
     * format.
     */
    public Format format;
    public String formatId;
    public final String language;
    /**
     * Holds exactly the 18 header bytes; the first four are the sync word found in state 0.
     */
    public final ParsableByteArray headerBuffer;
    public TrackOutput output;
    public int state;
    /**
     * Rolling window of the most recent bytes seen while searching; cleared once a match is found.
     */
    public int syncWord;
    /**
     * Time of the next frame to be emitted; setTimestamp sets it and each completed frame adds
     * frameDurationUs.
     */
    public long timestampUs;

    @Override // unnamed.ElementaryStreamReader
    public final void packetFinished() {
    }

    public DtsReader(String language) {
        ParsableByteArray parsableByteArray = new ParsableByteArray(new byte[18]);
        this.headerBuffer = parsableByteArray;
        this.syncWord = 0;
        this.state = 0;
        this.language = language;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void reset() {
        this.state = 0;
        this.bytesRead = 0;
        this.syncWord = 0;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void consume(ParsableByteArray pdata) {
        Assertions3.checkNotNull(this.output);
        while (pdata.bytesLeft() > 0) {
            switch (this.state) {
                case 0:
                    // Search for one of the DTS sync words
                    while (pdata.bytesLeft() > 0) {
                        // Shifting left by 8 pushes the oldest byte out of the int, so syncWord
                        // holds the four most recent bytes.
                        this.syncWord <<= 8;
                        this.syncWord |= pdata.readUnsignedByte();
                        int i = this.syncWord;
                        if (i != 2147385345 && i != -25230976 && i != 536864768 && i != -14745368) {
                            continue;
                        }
                        // The matched word is written back high byte first as the first four
                        // header bytes, so the buffer holds the header exactly as it appeared in
                        // the stream.
                        byte[] bArr = this.headerBuffer.data;
                        bArr[0] = (byte) ((i >> 24) & 255);
                        bArr[1] = (byte) ((i >> 16) & 255);
                        bArr[2] = (byte) ((i >> 8) & 255);
                        bArr[3] = (byte) (i & 255);
                        this.bytesRead = 4;
                        this.syncWord = 0;
                        this.state = 1;
                        break;
                    }
                    break;
                case 1: {
                    byte[] bArr2 = this.headerBuffer.data;
                    // Reads only what is needed to reach 18: with bytesRead 4 and 10 bytes left it
                    // reads 10, stops at 14 and continues on the next call.
                    int iMin = Math.min(pdata.bytesLeft(), 18 - this.bytesRead);
                    pdata.readBytes(bArr2, this.bytesRead, iMin);
                    int i3 = this.bytesRead + iMin;
                    this.bytesRead = i3;
                    if (i3 == 18) {
                        byte[] headerData = this.headerBuffer.data;
                        if (this.format == null) {
                            BitArray bits;
                            // A first byte of 127 is parsed as is; other first bytes are parsed
                            // from a copy, so the header bytes sent to the output stay untouched.
                            if (headerData[0] == 127) {
                                bits = new BitArray(headerData, headerData.length);
                            } else {
                                byte[] copy = Arrays.copyOf(headerData, headerData.length);
                                byte first = copy[0];
                                if (first == -2 || first == -1) {
                                    // Little-endian stream: swap each pair of bytes
                                    for (int i = 0; i < copy.length - 1; i += 2) {
                                        byte tmp = copy[i];
                                        int next = i + 1;
                                        copy[i] = copy[next];
                                        copy[next] = tmp;
                                    }
                                }
                                bits = new BitArray(copy, copy.length);
                                // Packing is done in place: source and bits both wrap copy, and
                                // writing 14 bits for every 16 read keeps the write position
                                // behind the read position. The 144 header bits give nine words,
                                // so 126 packed bits.
                                if (copy[0] == 31) {
                                    // 14-bit words: pack the 14 payload bits of each 16-bit word contiguously
                                    BitArray source = new BitArray(copy, copy.length);
                                    while (source.bitsLeft() >= 16) {
                                        source.skipBits(2);
                                        int value = source.readBits(14) & 0x3fff;
                                        // firstBits is how many of the 14 bits fit in the current
                                        // output byte; at bitOffset 3 it is 5, leaving 9 for the
                                        // following bytes.
                                        int firstBits = Math.min(8 - bits.bitOffset, 14);
                                        int bitOffset = bits.bitOffset;
                                        int firstShift = 8 - bitOffset - firstBits;
                                        byte[] target = bits.data;
                                        int byteOffset = bits.byteOffset;
                                        // The mask keeps the bits before bitOffset and the bits
                                        // below the written range, so the neighbouring bits in
                                        // that byte survive.
                                        byte kept = target[byteOffset] &= 65280 >> bitOffset | (1 << firstShift) - 1;
                                        int remaining = 14 - firstBits;
                                        target[byteOffset] = (byte) (kept | value >>> remaining << firstShift);
                                        int index = byteOffset + 1;
                                        byte[] out;
                                        while (true) {
                                            out = bits.data;
                                            // Whole bytes are written while more than 8 bits
                                            // remain; in the bitOffset 3 case, 9 remain, so one
                                            // full byte is written and 1 bit is left.
                                            if (remaining <= 8) {
                                                break;
                                            }
                                            out[index] = (byte) (value >>> remaining - 8);
                                            remaining -= 8;
                                            index++;
                                        }
                                        int lastShift = 8 - remaining;
                                        // The last 1 to 8 bits go to the top of the final byte,
                                        // and the lower bits of that byte are kept.
                                        out[index] = (byte) ((value & (1 << remaining) - 1) << lastShift | (out[index] &= (1 << lastShift) - 1));
                                        bits.skipBits(14);
                                        bits.checkOffset();
                                    }
                                }
                                // Rewinds bits to the start of the packed copy before the header
                                // fields are read.
                                bits.reset(copy.length, copy);
                            }
                            // Skips 60 bits; the 6-bit, 4-bit and 5-bit fields read next are
                            // indexes into the lookup tables.
                            bits.skipBits(60);
                            int amode = bits.readBits(6);
                            int channelCount = DtsTables.channelCounts[amode];
                            int sfreq = bits.readBits(4);
                            int sampleRate = DtsTables.sampleRates[sfreq];
                            int rate = bits.readBits(5);
                            // Rate indexes of 29 or more give a bitrate of -1; otherwise the table
                            // value is multiplied by 1000 and halved, so 64 gives 32000.
                            int bitrate = rate >= 29 ? -1 : DtsTables.doubledBitratesKbps[rate] * 1000 / 2;
                            bits.skipBits(10);
                            // A nonzero 2-bit field after the 10 skipped bits adds one channel to
                            // the table count.
                            int channels = channelCount + (bits.readBits(2) > 0 ? 1 : 0);
                            Format.Builder builder = new Format.Builder();
                            builder.a = this.formatId;
                            builder.k = "audio/vnd.dts";
                            builder.f = bitrate;
                            builder.x = channels;
                            builder.y = sampleRate;
                            builder.n = null;
                            builder.c = this.language;
                            Format format = new Format(builder);
                            this.format = format;
                            this.output.format(format);
                        }
                        // The frame size and block count fields sit at different bit positions for
                        // each of the four first-byte values, so each branch reads its own bytes.
                        byte marker = headerData[0];
                        int size;
                        boolean uses14BitWords;
                        if (marker == -2) {
                            size = (((headerData[4] & 3) << 12 | (headerData[7] & 0xff) << 4) | (headerData[6] & 0xf0) >> 4) + 1;
                            uses14BitWords = false;
                        } else if (marker == -1) {
                            size = (((headerData[7] & 3) << 12 | (headerData[6] & 0xff) << 4) | (headerData[9] & 0x3c) >> 2) + 1;
                            uses14BitWords = true;
                        } else if (marker == 31) {
                            size = (((headerData[6] & 3) << 12 | (headerData[7] & 0xff) << 4) | (headerData[8] & 0x3c) >> 2) + 1;
                            uses14BitWords = true;
                        } else {
                            // Each branch assembles a 14-bit value and adds 1; here, byte 5's low
                            // two bits 0, byte 6 equal to 63 and byte 7's high nibble 15 give 63 *
                            // 16 + 15 + 1 = 1024.
                            size = (((headerData[5] & 3) << 12 | (headerData[6] & 0xff) << 4) | (headerData[7] & 0xf0) >> 4) + 1;
                            uses14BitWords = false;
                        }
                        if (uses14BitWords) {
                            // For the two 14-bit layouts the size is scaled by 16/14 with integer
                            // division, e.g. 1792 becomes 2048.
                            size = size * 16 / 14;
                        }
                        this.frameSize = size;
                        int high;
                        int low;
                        if (marker == -2) {
                            high = (headerData[5] & 1) << 6;
                            low = headerData[4] & 0xfc;
                        } else if (marker == -1) {
                            high = (headerData[4] & 7) << 4;
                            low = headerData[7] & 0x3c;
                        } else if (marker == 31) {
                            high = (headerData[5] & 7) << 4;
                            low = headerData[6] & 0x3c;
                        } else {
                            high = (headerData[4] & 1) << 6;
                            low = headerData[5] & 0xfc;
                        }
                        // A 7-bit count built from high and low, plus 1; a count of 15 gives 16
                        // blocks.
                        int blocks = (low >> 2 | high) + 1;
                        // Each block counts as 32 samples, multiplied by 1,000,000 and divided by
                        // the format's z field; 16 blocks with z at 48000 give 512000000 / 48000 =
                        // 10666 after truncation.
                        this.frameDurationUs = (int) (blocks * 32 * 1000000L / this.format.z);
                        this.headerBuffer.setPosition(0);
                        // The header goes out first while bytesRead stays 18, so state 2 copies
                        // only the remaining frameSize - 18 bytes.
                        this.output.sampleData(18, this.headerBuffer);
                        this.state = 2;
                    }
                    break;
                }
                case 2: {
                    // Copies as much of the frame as this input holds; a frame may span several
                    // consume calls.
                    int iMin2 = Math.min(pdata.bytesLeft(), this.frameSize - this.bytesRead);
                    this.output.sampleData(iMin2, pdata);
                    int i8 = this.bytesRead + iMin2;
                    this.bytesRead = i8;
                    if (i8 == this.frameSize) {
                        // The whole frame, header included, is committed as one sample with flag
                        // value 1 at timestampUs.
                        this.output.sampleMetadata(this.timestampUs, 1, this.frameSize, 0, null);
                        this.timestampUs += this.frameDurationUs;
                        this.state = 0;
                    }
                    break;
                }
                default:
                    // Any state outside 0 to 2 is treated as a failure.
                    IllegalStateChecks.fail();
                    return;
            }
        }
    }

    @Override // unnamed.ElementaryStreamReader
    public final void setTimestamp(int index, long pts) {
        this.timestampUs = pts;
    }

    @Override // unnamed.ElementaryStreamReader
    public final void createTracks(TrackOutput2 pextractorOutput, PayloadReader.TrackIdGenerator pgenerator) {
        // Advances the generator to a new track before reading its format id and track id, and the
        // output is then created with type 1.
        pgenerator.nextId();
        pgenerator.checkInitialized();
        this.formatId = pgenerator.formatId;
        pgenerator.checkInitialized();
        this.output = pextractorOutput.track(pgenerator.trackId, 1);
    }
}
