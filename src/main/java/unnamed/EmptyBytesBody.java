/*
 * Bytes body whose serialized form is always the Latin-1 bytes of an empty string, whatever bytes
 * were passed to the constructor.
 */
package unnamed;

public final class EmptyBytesBody extends BytesBody {
    @Override
    public final byte[] toBytes() {
        return CertDataBase.getBytesLatin1("");
    }

    public EmptyBytesBody(byte[] bArr) {
        super(bArr);
    }
}
