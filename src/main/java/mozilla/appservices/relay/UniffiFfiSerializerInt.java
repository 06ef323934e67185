/*
 * Reads and writes an int through a UniffiBufferCursor. uniffiCheckContractApiVersion uses it to
 * read the contract version, and size() reports 8 like the others.
 */
package mozilla.appservices.relay;

final class UniffiFfiSerializerInt implements UniffiFfiSerializer<Integer> {
    public static final UniffiFfiSerializerInt INSTANCE = new UniffiFfiSerializerInt();

    private UniffiFfiSerializerInt() {}

    public Integer read(UniffiBufferCursor buf) {
        return buf.readInt();
    }

    public void write(UniffiBufferCursor buf, int value) {
        buf.writeInt(value);
    }

    public void write(UniffiBufferCursor buf, Integer value) {
        write(buf, value.intValue());
    }

    public long size() {
        return 8L;
    }
}
