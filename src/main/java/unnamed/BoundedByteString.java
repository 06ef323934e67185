/*
 * Presents a window of a larger byte array as a ByteString3 without copying it: the window starts
 * at offset and spans length bytes. Reads, buffers, streams and writes all reach the shared array
 * through offset, and slices create new windows over that same array. Equality against another
 * array-backed string compares raw byte ranges directly, while any other kind of string is asked
 * to compare itself against this window.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BoundedByteString extends ByteBackedSpec
{
    private final byte[] bytes;
    private final int length;
    private final int offset;
    
    /**
     * Parameter n is the start offset; the window from n to n + length is range-checked against
     * the array before any field is set.
     */
    public BoundedByteString(final byte[] bytes, final int n, final int length) {
        super(null);
        ByteString3.checkRange(n, n + length, bytes.length);
        this.bytes = bytes;
        this.offset = n;
        this.length = length;
    }
    
    @Override
    public final ByteBuffer asReadOnlyByteBuffer() {
        // The buffer shares the backing array, so it shows later changes to that array but cannot
        // be written through.
        return ByteBuffer.wrap(this.bytes, this.offset, this.length).asReadOnlyBuffer();
    }
    
    @Override
    public final byte byteAt(final int n) {
        // Index n is relative to the window: with offset 4, byteAt(0) reads bytes[4].
        return this.bytes[this.offset + n];
    }
    
    @Override
    public final void copyTo(final byte[] array, final int n, final int n2, final int n3) {
        System.arraycopy(this.bytes, this.offset, array, 0, n3);
    }
    
    @Override
    public final boolean equalsTo(final ByteString3 byteString3) {
        final boolean literal = byteString3 instanceof LiteralByteString;
        if (!literal && !(byteString3 instanceof BoundedByteString)) {
            // The call is reversed so that the other string's own equalsTo implementation does the
            // comparison.
            return byteString3.equalsTo(this);
        }
        // A window longer than the other string throws instead of returning false.
        if (this.length > byteString3.size()) {
            final int length = this.length;
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(length).length() + 18 + String.valueOf(length).length()).append("Length too large: ").append(length).append(this.length).toString());
        }
        if (this.length > byteString3.size()) {
            final int length2 = this.length;
            final int size = byteString3.size();
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(length2).length() + 27 + String.valueOf(size).length()).append("Ran off end of other: 0, ").append(length2).append(", ").append(size).toString());
        }
        boolean b;
        if (literal) {
            final LiteralByteString literalByteString = (LiteralByteString)byteString3;
            // Both array-backed branches compare this.length bytes directly between the two
            // arrays, starting at each side's offset.
            b = ByteString3.rangeEquals(this.bytes, this.offset, literalByteString.getBytes(), 0, this.length);
        }
        else if (byteString3 instanceof BoundedByteString) {
            final BoundedByteString boundedByteString = (BoundedByteString)byteString3;
            b = ByteString3.rangeEquals(this.bytes, this.offset, boundedByteString.bytes, boundedByteString.offset, this.length);
        }
        else {
            b = byteString3.substring(0, this.length).equals(this.substring(this.offset, this.length + this.offset));
        }
        return b;
    }
    
    public final byte[] getBackingBytes() {
        // Returns the shared array itself, so changes to it show in this window and in every slice
        // over it.
        return this.bytes;
    }
    
    public final int getOffset() {
        return this.offset;
    }
    
    @Override
    public final InputStream newInput() {
        return new ByteArrayInputStream(this.bytes, this.offset, this.length);
    }
    
    @Override
    public final int partialHash(final int n, final int n2, final int n3) {
        return ByteTables.hashRange(n, this.offset, n3, this.bytes);
    }
    
    @Override
    public final int size() {
        return this.length;
    }
    
    @Override
    public final ByteString3 slice(final int n, final int n2) {
        // The new window is shifted by this offset: with offset 4, slice(2, 5) yields a view that
        // starts at bytes[6]. An empty range returns the shared EMPTY instance instead of a new
        // object.
        final int count = ByteString3.checkRange(n, n2, this.length);
        ByteString3 result;
        if (count == 0) {
            result = ByteString3.EMPTY;
        }
        else {
            result = new BoundedByteString(this.bytes, this.offset + n, count);
        }
        return result;
    }
    
    @Override
    public final ByteString3 substring(final int n, final int n2) {
        final int count = ByteString3.checkRange(n, n2, this.length);
        ByteString3 result;
        if (count == 0) {
            result = ByteString3.EMPTY;
        }
        else {
            result = new BoundedByteString(this.bytes, this.offset + n, count);
        }
        return result;
    }
    
    @Override
    public final void writeTo(final ByteWriter byteWriter) throws IOException {
        byteWriter.write(this.offset, this.bytes, this.length);
    }
}
