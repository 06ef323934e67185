/*
 * Reads a sequence of ByteBuffers as one continuous InputStream, moving on to the next non-empty
 * buffer whenever the current one is used up. Progress is tracked in a private position field, so
 * the buffers' own positions stay as found, except briefly during bulk reads from buffers without
 * an array. Array-backed buffers are read through their array plus arrayOffset. Other buffers are
 * read through qv7.c.d, using the value that qv7.c.j returned and that was stored as
 * currentAddress. The end of the stream is detected when bufferIndex equals bufferCount.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class ByteBufferInputStream extends InputStream {
    public Iterator<ByteBuffer> bufferIterator;
    public int bufferCount;
    public int bufferIndex;
    public ByteBuffer currentBuffer;
    public byte[] array;
    public long currentAddress;
    public int position;
    public boolean isArrayBacked;
    public int arrayOffset;

    /**
     * Skips empty buffers. bufferIndex is incremented before the hasNext check, so running out of
     * buffers still advances it.
     */
    public final boolean advanceBuffer() {
        do {
            bufferIndex++;
            if (!this.bufferIterator.hasNext()) {
                return false;
            }
            this.currentBuffer = this.bufferIterator.next();
        } while (!this.currentBuffer.hasRemaining());
        // Starts the private cursor at the buffer's current position, so bytes before that
        // position are never returned.
        this.position = currentBuffer.position();
        if (this.currentBuffer.hasArray()) {
            this.isArrayBacked = true;
            this.array = this.currentBuffer.array();
            this.arrayOffset = this.currentBuffer.arrayOffset();
        } else {
            this.isArrayBacked = false;
            this.currentAddress = qv7.c.j(qv7.g, this.currentBuffer);
            this.array = null;
        }
        return true;
    }

    /**
     * Reaching exactly the limit moves to the next buffer, so callers must not pass more than the
     * bytes left in the current buffer.
     */
    public final void consume(int bytes) {
        this.position += bytes;
        if (this.position == this.currentBuffer.limit()) {
            advanceBuffer();
        }
    }

    @Override
    public int read() throws IOException {
        if (this.bufferIndex == this.bufferCount) {
            return -1;
        }

        if (this.isArrayBacked) {
            // The & 0xFF mask maps the signed byte into 0 to 255, so a stored byte of -1 is not
            // mistaken for end of stream.
            int c = array[position + arrayOffset] & 0xFF;
            consume(1);
            return c;
        }

        long c = position + currentAddress;
        c = (int)qv7.c.d(c) & 0xFF;
        consume(1);
        return (int) c;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (this.bufferIndex == this.bufferCount) {
            return -1;
        }

        // A read never crosses a buffer boundary. For example, with limit 100 and position 90, a
        // request for 50 returns 10, and the caller must read again to get the rest.
        int remaining = currentBuffer.limit() - position;

        if (len > remaining) {
            len = remaining;
        }

        if (this.isArrayBacked) {
            System.arraycopy(array, position + arrayOffset, b, off, len);
            consume(len);
        } else {
            // Bulk get works from the buffer's own position, so that position is moved to the
            // private cursor and then restored.
            int oldPos = currentBuffer.position();
            currentBuffer.position(position);
            currentBuffer.get(b, off, len);
            currentBuffer.position(oldPos);
            consume(len);
        }
        return len;
    }
}
