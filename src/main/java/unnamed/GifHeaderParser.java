/*
 * Walks a GIF held in a ByteBuffer and fills a GifHeader with the screen size, color tables, loop
 * count and per-frame metadata, skipping over image data instead of decoding it. Both buffer and
 * header must be set before parseHeader2 runs. Most reads go through readByte, readBlock,
 * readColorTable or skipBlocks, which set header.status to 1 on underflow instead of throwing, so
 * the main loop checks hasError after each step. A graphic control extension prepares
 * header.currentFrame, and the next image descriptor completes it and adds it to frames.
 */
package unnamed;


import com.bumptech.glide.gifdecoder.GifFrame;
import com.bumptech.glide.gifdecoder.GifHeader;
import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {
    /**
     * The source data; getShort reads use its byte order, which must be little-endian for GIF's
     * two-byte fields.
     */
    public ByteBuffer buffer;
    public GifHeader header;
    /**
     * Holds the last sub-block read; 256 bytes fits the largest size a one-byte length can give,
     * which is 255.
     */
    public final byte[] block = new byte[256];
    /**
     * Length of the sub-block last read by readBlock; 0 marks a block terminator.
     */
    public int blockSize = 0;

    /**
     * Assumes header is set; any nonzero status counts as an error.
     */
    public final boolean hasError() {
        return this.header.status != 0;
    }

    /**
     * Reports and returns null when no buffer is set, and returns the header unchanged when it
     * already holds an error, so a failed parse is never resumed.
     */
    public final GifHeader parseHeader2() {
        if (this.buffer != null) {
            if (hasError()) {
                return this.header;
            }
            StringBuilder signature = new StringBuilder();
            // Reads all six signature and version bytes, but checks only the GIF prefix.
            for (int i = 0; i < 6; i++) {
                signature.append((char) readByte());
            }
            if (!signature.toString().startsWith("GIF")) {
                this.header.status = 1;
            } else {
                this.header.width = this.buffer.getShort();
                this.header.height = this.buffer.getShort();
                int packed = readByte();
                GifHeader gifHeader = this.header;
                // Bit 7 flags a global color table, and the low three bits n give 2^(n+1) entries:
                // packed 0xF7 gives n = 7 and 256 colors, while packed 0x80 gives 2.
                gifHeader.hasColorTable = (packed & 128) != 0;
                gifHeader.colorTableSize = (int) Math.pow(2.0d, (packed & 7) + 1);
                this.header.backgroundIndex = readByte();
                // pixel aspect ratio, skipped
                readByte();
                GifHeader gifHeader2 = this.header;
                if (gifHeader2.hasColorTable && !hasError()) {
                    gifHeader2.colorTable = readColorTable(gifHeader2.colorTableSize);
                    GifHeader gifHeader3 = this.header;
                    if (gifHeader3.colorTable != null) {
                        // readColorTable always allocates 256 slots, so any background index byte
                        // fits; if the table is null after an underflow, backgroundColor is left
                        // untouched.
                        gifHeader3.backgroundColor = gifHeader3.colorTable[gifHeader3.backgroundIndex];
                    }
                }
            }
            if (!hasError()) {
                boolean done = false;
                while (!done && !hasError() && this.header.frameCount <= Integer.MAX_VALUE) {
                    // In GIF, 33 introduces an extension, 44 an image descriptor and 59 the
                    // trailer that ends parsing; any other byte marks the stream as bad.
                    int blockType = readByte();
                    if (blockType == 33) {
                        int label = readByte();
                        if (label != 1) {
                            if (label != 249) {
                                // Comment extensions, unknown labels and plain text extensions
                                // carry nothing used here, so they are skipped sub-block by
                                // sub-block.
                                if (label == 254) {
                                    skipBlocks();
                                } else if (label != 255) {
                                    skipBlocks();
                                } else {
                                    // The first sub-block of an application extension holds an
                                    // 11-byte identifier; only NETSCAPE2.0 is parsed further.
                                    readBlock();
                                    StringBuilder appId = new StringBuilder();
                                    int index = 0;
                                    while (true) {
                                        byte[] data = this.block;
                                        if (index >= 11) {
                                            break;
                                        }
                                        appId.append((char) data[index]);
                                        index++;
                                    }
                                    if (appId.toString().equals("NETSCAPE2.0")) {
                                        do {
                                            readBlock();
                                            byte[] data = this.block;
                                            if (data[0] == 1) {
                                                // Sub-block id 1 holds the loop count in
                                                // little-endian order, so bytes 05 01 give 0x0105 =
                                                // 261.
                                                this.header.loopCount = ((data[2] & 255) << 8) | (data[1] & 255);
                                            }
                                            // A zero-size sub-block ends the extension.
                                            if (this.blockSize <= 0) {
                                                break;
                                            }
                                        } while (!hasError());
                                    } else {
                                        skipBlocks();
                                    }
                                }
                            } else {
                                // Each graphic control extension gets a fresh frame that carries
                                // its timing and transparency to the next image descriptor.
                                this.header.currentFrame = new GifFrame();
                                // Skips the fixed block size byte.
                                readByte();
                                int control = readByte();
                                GifFrame frame = this.header.currentFrame;
                                // Disposal sits in bits 2 to 4: control 0x09 gives 0x08 >> 2 = 2
                                // with the transparency bit set, and an unspecified 0 is stored as
                                // 1.
                                int disposal = (control & 28) >> 2;
                                frame.disposal = disposal;
                                if (disposal == 0) {
                                    frame.disposal = 1;
                                }
                                frame.transparent = (control & 1) != 0;
                                // Delay is read in hundredths of a second and stored in
                                // milliseconds: 5 becomes 50, while 0, 1, or any value that reads
                                // as a negative short becomes 10 and then 100.
                                short delay = this.buffer.getShort();
                                if (delay < 2) {
                                    delay = 10;
                                }
                                GifFrame frame2 = this.header.currentFrame;
                                frame2.delay = delay * 10;
                                frame2.transparentIndex = readByte();
                                // Skips the block terminator.
                                readByte();
                            }
                        } else {
                            skipBlocks();
                        }
                    } else if (blockType != 44) {
                        if (blockType != 59) {
                            this.header.status = 1;
                        } else {
                            done = true;
                        }
                    } else {
                        GifHeader gifHeader4 = this.header;
                        // An image with no earlier graphic control extension has no currentFrame
                        // yet, so a frame with default fields is made here.
                        if (gifHeader4.currentFrame == null) {
                            gifHeader4.currentFrame = new GifFrame();
                        }
                        this.header.currentFrame.x = this.buffer.getShort();
                        this.header.currentFrame.y = this.buffer.getShort();
                        this.header.currentFrame.width = this.buffer.getShort();
                        this.header.currentFrame.height = this.buffer.getShort();
                        int descriptor = readByte();
                        // Bit 7 flags a local color table, sized the same way as the global one,
                        // and bit 6 marks interlaced rows.
                        boolean hasLocalTable = (descriptor & 128) != 0;
                        int tableSize = (int) Math.pow(2.0d, (descriptor & 7) + 1);
                        GifFrame frame3 = this.header.currentFrame;
                        frame3.interlaced = (descriptor & 64) != 0;
                        if (hasLocalTable) {
                            frame3.localColorTable = readColorTable(tableSize);
                        } else {
                            frame3.localColorTable = null;
                        }
                        // dataStart points at the LZW minimum code size byte, where a decoder
                        // would begin; that byte and the image sub-blocks are then skipped.
                        this.header.currentFrame.dataStart = this.buffer.position();
                        readByte();
                        skipBlocks();
                        // A frame is counted and kept only if skipping its data caused no error.
                        if (!hasError()) {
                            GifHeader gifHeader5 = this.header;
                            gifHeader5.frameCount++;
                            gifHeader5.frames.add(gifHeader5.currentFrame);
                        }
                    }
                }
                GifHeader gifHeader6 = this.header;
                if (gifHeader6.frameCount < 0) {
                    gifHeader6.status = 1;
                }
            }
            return this.header;
        }
        ErrorReporter.report("You must call setData() before parseHeader()");
        return null;
    }

    /**
     * Returns an unsigned value from 0 to 255. On underflow or any other failure it sets status to
     * 1 and returns 0, so callers keep reading zeros until they check hasError.
     */
    public final int readByte() {
        try {
            return this.buffer.get() & 255;
        } catch (Exception unused) {
            this.header.status = 1;
            return 0;
        }
    }

    /**
     * Reads a length byte, then that many bytes into block; a length of 0 leaves block untouched,
     * and a short buffer sets status to 1.
     */
    public final void readBlock() {
        int size = readByte();
        this.blockSize = size;
        if (size > 0) {
            int i = 0;
            while (i < this.blockSize) {
                try {
                    int remaining = this.blockSize - i;
                    this.buffer.get(this.block, i, remaining);
                    i += remaining;
                } catch (Exception unused) {
                    Log.isLoggable("GifHeaderParser", 3);
                    this.header.status = 1;
                    return;
                }
            }
        }
    }

    /**
     * Turns count RGB triples into opaque ARGB ints, so bytes FF 80 00 become 0xFFFF8000. The
     * array always has 256 slots, with unused ones left at 0, and null is returned if the buffer
     * holds fewer than count*3 bytes.
     */
    public final int[] readColorTable(int count) {
        byte[] raw = new byte[count * 3];
        int[] colors = null;
        try {
            this.buffer.get(raw);
            colors = new int[256];
            int offset = 0;
            for (int index = 0; index < count; index++) {
                int red = raw[offset] & 255;
                int green = raw[offset + 1] & 255;
                int blue = raw[offset + 2] & 255;
                offset += 3;
                colors[index] = 0xff000000 | (red << 16) | (green << 8) | blue;
            }
        } catch (BufferUnderflowException unused) {
            Log.isLoggable("GifHeaderParser", 3);
            this.header.status = 1;
        }
        return colors;
    }

    /**
     * Skips sub-blocks until a zero length. Each jump is clamped to the buffer limit, and at the
     * end of the data readByte returns 0, which also ends the loop.
     */
    public final void skipBlocks() {
        int size;
        do {
            size = readByte();
            int position = this.buffer.position() + size;
            ByteBuffer byteBuffer = this.buffer;
            ((Buffer) byteBuffer).position(Math.min(position, byteBuffer.limit()));
        } while (size > 0);
    }
}
