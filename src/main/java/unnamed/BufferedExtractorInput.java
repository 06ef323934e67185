/*
 * Wraps a ByteReader2 with a growable peek buffer, so bytes can be looked at ahead of time and
 * later read or skipped without reading the source again. Peek calls (b, f, k, j) fill buffer and
 * move bufferPos. The consuming calls (read, e, readFully, skip and l) first take bytes from the
 * start of buffer via compactBuffer, which also resets bufferPos to 0, and only then read the
 * source. position counts consumed bytes only, and every source read goes through readFromSource.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedExtractorInput implements te2 {

    /**
     * The absolute position.
     */
    public long position;

    public final ByteReader2 source;
    public final long length;

    /**
     * The buffer.
     * 数据缓冲区
     */
    public byte[] buffer;

    /**
     * The current position in the buffer.
     */
    public int bufferPos;

    /**
     * The current limit in the buffer.
     * 数据缓冲区limit
     */
    public int bufferLimit;

    /**
     * A scratch space.
     */
    public final byte[] scratch;


    private static final int BUFFER_SIZE = 65536;
    /**
     * Spare capacity above which compactBuffer moves the remaining data into a smaller array.
     */
    private static final int BUFFER_TRIM_LENGTH = 524288;
    private static final int SCRATCH_SPACE_SIZE = 4096;

    /**
     * @param source   The wrapped {@link ByteReader2}.
     * @param position The initial position in the stream.
     * @param length   The length of the stream.
     */
    public BufferedExtractorInput(ByteReader2 source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
        buffer = new byte[BUFFER_SIZE];
        scratch = new byte[SCRATCH_SPACE_SIZE];
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {

        int bytesRead = 0;
        // Peeked bytes are consumed first, from index 0: with 10 buffered and length 4, 4 are
        // copied and 6 remain.
        if (bufferLimit != 0) {
            bytesRead = Math.min(bufferLimit, length);
            System.arraycopy(buffer, 0, target, offset, bytesRead);
            compactBuffer(bytesRead);
        }
        // The source is read only when nothing was buffered, so fewer bytes than asked for may
        // come back.
        if (bytesRead == 0) {
            bytesRead = readFromSource(target, offset, length, 0, true);
        }
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public boolean e(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        int bytesRead = 0;
        if (bufferLimit != 0) {
            bytesRead = Math.min(bufferLimit, length);
            System.arraycopy(buffer, 0, target, offset, bytesRead);
            compactBuffer(bytesRead);
        }
        // readFromSource returns the running total, or -1 only if nothing had been read yet and
        // end of input is allowed.
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(target, offset, length, bytesRead, allowEndOfInput);
        }
        if (bytesRead != -1) {
            position += bytesRead;
        }
        return bytesRead != -1;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        e(target, offset, length, false);
    }

    @Override
    public void f(int peekOffset, byte[] target, int length) throws IOException {
        b(target, peekOffset, length, false);
    }

    @Override
    public int k(int offset, byte[] target, int length) throws IOException {
        ensureCapacity(length);
        // Reads the source once only when nothing is buffered past bufferPos; otherwise it serves
        // just the bytes already buffered, without topping up.
        int bufferRemaining = bufferLimit - bufferPos;
        int bytesPeeked;
        if (bufferRemaining == 0) {

            bytesPeeked = readFromSource(buffer, bufferPos, length, 0, true);
            if (bytesPeeked == -1) {
                return -1;
            }
            bufferLimit += bytesPeeked;
        } else {
            bytesPeeked = Math.min(length, bufferRemaining);
        }
        System.arraycopy(buffer, bufferPos, target, offset, bytesPeeked);
        bufferPos += bytesPeeked;
        return bytesPeeked;
    }

    @Override
    public boolean b(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        if (!ensureBuffered(length, allowEndOfInput)) {
            return false;
        }
        // ensureBuffered has already moved bufferPos past the length bytes, so they end at
        // bufferPos.
        System.arraycopy(buffer, bufferPos - length, target, offset, length);
        return true;
    }

    @Override
    public int skip() throws IOException {
        // Skips one byte at most: a buffered one if there is one, or else one byte read from the
        // source into scratch.
        int toSkip = Math.min(bufferLimit, 1);
        compactBuffer(toSkip);
        int returnValue = toSkip;
        if (toSkip == 0) {
            returnValue = readFromSource(scratch, 0, Math.min(1, scratch.length), 0, true);
        }
        if (returnValue != -1) {
            position += returnValue;
        }
        return returnValue;
    }

    @Override
    public long h() {
        // Consumed bytes plus how far peeking has moved into the buffer.
        return position + bufferPos;
    }

    @Override
    public void c() {
        bufferPos = 0;
    }

    @Override
    public void l(int length) throws IOException {
        int remainingBytes = Math.min(bufferLimit, length);
        compactBuffer(remainingBytes);
        // The negative offset cancels bytesAlreadyRead, so each pass writes from scratch[0] and
        // asks for at most 4096 bytes; skipping 10000 unbuffered bytes reads 4096, then 4096, then
        // 1808.
        while (remainingBytes < length && remainingBytes != -1) {
            remainingBytes =
                    readFromSource(
                            scratch, -remainingBytes, Math.min(length, remainingBytes + scratch.length), remainingBytes, false);
        }
        if (remainingBytes != -1) {
            position += remainingBytes;
        }
    }

    @Override
    public void j(int length) throws IOException {
        // Buffers length bytes past bufferPos and moves over them without copying them anywhere.
        ensureBuffered(length, false);
    }

    public final int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead,
                               boolean allowEndOfInput) throws IOException {
        // Checked before each source read, so looping callers stop with InterruptedIOException.
        if (Thread.interrupted()) {
            throw new InterruptedIOException();
        }
        int bytesRead = source.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        if (bytesRead == -1) {
            // Returns -1 only when this call sequence has read nothing and end of input is
            // allowed; otherwise EofHandler.onUnexpectedEnd is called and 0 is returned.
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            EofHandler.onUnexpectedEnd();
            return 0;
        }
        return bytesAlreadyRead + bytesRead;
    }

    public final boolean ensureBuffered(int length, boolean allowEndOfInput) throws IOException {
        ensureCapacity(length);
        int bufferRemaining = bufferLimit - bufferPos;
        // bufferRemaining counts the bytes past bufferPos; each pass appends to them and moves
        // bufferLimit to match.
        while (bufferRemaining < length) {

            bufferRemaining = readFromSource(buffer, bufferPos, length, bufferRemaining,
                    allowEndOfInput);
            if (bufferRemaining == -1) {
                return false;
            }
            bufferLimit = bufferPos + bufferRemaining;
        }
        bufferPos += length;
        return true;
    }

    public final void ensureCapacity(int length) {
        int requiredCapacity = bufferPos + length;
        if (requiredCapacity > buffer.length) {
            // ArrayUtil.clamp is given double the current length, required+65536 and
            // required+524288; Arrays.copyOf keeps the existing bytes.
            int newBufferSize =
                    ArrayUtil.clamp(
                            buffer.length * 2, BUFFER_SIZE + requiredCapacity, requiredCapacity + BUFFER_TRIM_LENGTH);
            buffer = Arrays.copyOf(buffer, newBufferSize);
        }
    }

    public final void compactBuffer(int length) {
        bufferLimit -= length;
        bufferPos = 0;
        // Shrinks an oversized buffer: with a capacity of 1,000,000 and 1000 bytes left, 1000 <
        // 475,712, so a 66,536-byte array replaces it.
        byte[] newBuffer =
                bufferLimit < buffer.length - BUFFER_TRIM_LENGTH
                        ? new byte[BUFFER_SIZE + bufferLimit]
                        : buffer;
        System.arraycopy(buffer, length, newBuffer, 0, bufferLimit);
        buffer = newBuffer;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }
}
