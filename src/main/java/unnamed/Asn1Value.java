/*
 * Base class for decoded ASN.1 values. parseFrom decodes a single value from a copy of the bytes
 * through Asn1Decoder and always closes the stream. castTo gives checked downcasts with a message
 * naming both types, and getTagClass pulls a field out of a tag byte.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class Asn1Value implements Comparable {
    public static Asn1Value parseFrom(byte... bytes) throws Asn1DecodeException {
        // Decoding a copy means later changes to the caller's array cannot affect the stream.
        byte[] copy = Arrays.copyOf(bytes, bytes.length);
        Asn1InputStream asn1InputStream = new Asn1InputStream(new ByteArrayInputStream(copy));
        try {
            return Asn1Decoder.decode(asn1InputStream);
        } finally {
            // A close error is ignored so it cannot replace the decoded result or the decode
            // exception.
            try {
                asn1InputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static int getTagClass(byte b) {
        // The mask removes sign extension, e.g. byte 0xA0 (-96) shifts to -3 and masks to 5.
        return (b >> 5) & 7;
    }

    public final Asn1Value castTo(Class cls) throws Asn1CastException {
        if (cls.isInstance(this)) {
            return (Asn1Value) cls.cast(this);
        }
        String name = cls.getName();
        String name2 = getClass().getName();
        // 27 is the combined length of the two fixed phrases, 11 plus 16 characters.
        StringBuilder sb = new StringBuilder(name.length() + 27 + name2.length());
        sb.append("Expected a ");
        sb.append(name);
        sb.append(" value, but got ");
        sb.append(name2);
        throw new Asn1CastException(sb.toString());
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getEncodedLength() {
        return 0;
    }

    public abstract int getTagNumber();

    public static void checkName(String str) {
        // The value is built only for its constructor's side effects.
        new Asn1TextValue(str);
    }
}
