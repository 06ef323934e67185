/*
 * Ignores the stored bytes and returns CertDataBase.getBytesLatin1 applied to an empty string.
 */
package unnamed;

public final class EmptyDataBytes extends DataBytes {
    @Override
    public byte[] toBytes() {
        return CertDataBase.getBytesLatin1("");
    }

    public EmptyDataBytes(byte[] bytes) {
        super(bytes);
    }
}
