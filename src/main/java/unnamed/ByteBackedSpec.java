/*
 * Abstract ByteString3 subtype whose constructor takes a byte array.
 */
package unnamed;

public abstract class ByteBackedSpec extends ByteString3 {
    public ByteBackedSpec(byte[] bArr) {
    }
}
