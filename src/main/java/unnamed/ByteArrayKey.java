/*
 * Base for keys made of bytes. Two keys are equal only when their sizes match and the subclass's
 * matches check agrees. Keys of 32 bytes or more hash through fastHash, and shorter ones pack
 * their bytes into an int. toString renders the bytes as lowercase hex, two digits per byte.
 */
package unnamed;

public abstract class ByteArrayKey {
    public static final int ZERO = 0;
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public abstract int size();

    public abstract boolean matches(ByteArrayKey key);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        ByteArrayKey other = (ByteArrayKey) obj;
        return size() == other.size() && matches(other);
    }

    @Override
    public final int hashCode() {
        if (size() >= 32) {
            return fastHash();
        }
        // Pack the leading bytes little-endian into an int
        byte[] bytes = getBytes();
        // Byte i is shifted left by 8*i. Java masks int shift distances to five bits, so from the
        // fifth byte on the shifts wrap around and OR over earlier bytes. For example, bytes 01 02
        // give 0x0201.
        int hash = ((bytes[0] & 255) << 0) | 0;
        for (int i = 1; i < bytes.length; i++) {
            hash |= (bytes[i] & 255) << (i * 8);
        }
        return hash;
    }

    @Override
    public final String toString() {
        byte[] bytes = getBytes();
        StringBuilder result = new StringBuilder(bytes.length + bytes.length);
        for (byte b : bytes) {
            // The high nibble comes first, and the mask drops the sign bits left by the arithmetic
            // shift of a negative byte.
            result.append(HEX_DIGITS[(b >> 4) & 15]);
            result.append(HEX_DIGITS[b & 15]);
        }
        return result.toString();
    }

    public byte[] getBytes() {
        throw null;
    }

    public abstract byte[] toByteArray();

    public abstract int fastHash();
}
