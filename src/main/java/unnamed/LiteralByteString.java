/*
 * Byte string backed by one whole array: indexing, size, hashing, streams and buffer views all
 * read that array directly, and substring and prefix return BoundedByteString windows over it
 * instead of copies. The constructor keeps the caller's array and getBytes returns it, so any
 * write through either reference shows up in this string.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class LiteralByteString extends ByteBackedSpec
{
	private final byte[] bytes;

	public LiteralByteString(byte[] bytes)
	{
		super(null);
		// getClass on a null array throws NullPointerException, so a null array fails at
		// construction.
		bytes.getClass();
		this.bytes = bytes;
	}

	@Override
	public final byte byteAt(int index)
	{
		return this.bytes[index];
	}

	@Override
	public final int size()
	{
		return this.bytes.length;
	}

	@Override
	public final ByteString3 substring(int start, int end)
	{
		int offset;
		// When checkRange returns zero, the shared EMPTY string is returned instead of a new
		// window.
		if ((offset = checkRange(start, end, this.bytes.length)) == 0) {
			return ByteString3.EMPTY;
		}
		return new BoundedByteString(this.bytes, start, offset);
	}

	@Override
	public final ByteString3 prefix(int start, int end)
	{
		int boundedOffset;
		// Only end is used, so the window always starts at index 0.
		if ((boundedOffset = checkRange(0, end, this.bytes.length)) == 0)
		{
			return ByteString3.EMPTY;
		}
		return new BoundedByteString(this.bytes, 0, boundedOffset);
	}

	@Override
	public final void copyTo(byte[] target, int offset, int length, int count)
	{
		System.arraycopy(this.bytes, 0, target, 0, count);
	}

	@Override
	public final ByteBuffer asReadOnlyByteBuffer()
	{
		// The read-only view refuses writes through the buffer, but later changes to the array
		// still show through it.
		return ByteBuffer.wrap(this.bytes).asReadOnlyBuffer();
	}

	@Override
	public final void writeTo(ByteWriter writer) throws IOException
	{
		byte[] arr;
		writer.write(0, arr = this.bytes, arr.length);
	}

	@Override
	public final boolean equalsTo(ByteString3 other)
	{
		boolean isLiteral = other instanceof LiteralByteString;
		if (isLiteral)
		{
			// Two literal strings are equal only when Arrays.equals finds the same length and the
			// same bytes.
			return Arrays.equals(this.bytes, ((LiteralByteString) other).bytes);
		}
		boolean isBounded = other instanceof BoundedByteString;
		if (isBounded)
		{
			// Against a bounded string, a longer literal throws IllegalArgumentException.
			// Otherwise the bytes are compared with rangeEquals, starting at the bounded string's
			// own offset in its array.
			byte[] thisBytes = this.bytes;
			int count = other.size();
			int length = thisBytes.length;
			if (length > count)
			{
				int capacity = String.valueOf(length).length() + 18 + String.valueOf(length).length();
				throw new IllegalArgumentException(new StringBuilder(capacity).append("Length too large: ").append(length).append(length).toString());
			}
			if (length > other.size())
			{
				int size = other.size();
				int capacity = String.valueOf(length).length() + 27 + String.valueOf(size).length();
				throw new IllegalArgumentException(new StringBuilder(capacity).append("Ran off end of other: 0, ").append(length).append(", ").append(size).toString());
			}
			if (isLiteral) {
				return rangeEquals(thisBytes, 0, ((LiteralByteString) other).bytes, 0, length);
			}
			if (isBounded) {
				BoundedByteString bounded = (BoundedByteString) other;
				return rangeEquals(thisBytes, 0, bounded.getBytes(), bounded.getOffset(), length);
			}
			return other.prefix(0, length).equals(prefix(0, length));
		}
		// Any other kind of string is asked to compare itself with this one.
		return other.equalsTo(this);
	}

	@Override
	public final int partialHash(int hash, int offset, int length)
	{
		byte[] bArr = this.bytes;
		offset = 0;
		return ByteTables.partialHash(hash, offset, length, bArr);
	}

	@Override
	public final InputStream newInput()
	{
		byte[] bArr;
		// The stream covers the whole array from index 0.
		return new ByteArrayInputStream(bArr = this.bytes, 0, bArr.length);
	}

	public final byte[] getBytes()
	{
		return this.bytes;
	}
}
