package unnamed;

/**
 * A linked list of named data blocks.
 */
public final class Id3Frame {

    public final String id;

    public byte[] data;

    public Id3Frame next;

    public Id3Frame(String id) {
        this.id = id;
    }

    /**
     * Registers every name in the pool and returns the total size:
     * each entry's data length plus a 6-byte header.
     */
    public final int size(ConstantPool pool) {
        // Every entry's data must be non-null. A null data array throws NullPointerException here
        // and in write.
        int total = 0;
        Id3Frame frame = this;
        while (frame != null) {
            pool.addUtf8(frame.id);
            // For example, entries of 10 and 0 bytes give (10 + 6) + (0 + 6) = 22.
            total += frame.data.length + 6;
            frame = frame.next;
        }
        return total;
    }

    /**
     * Writes every entry as its name index, its data length and its data.
     */
    public final void write(ConstantPool pool, qd0 out) {
        Id3Frame frame = this;
        while (frame != null) {
            byte[] frameData = frame.data;
            int length = frameData.length;
            out.i(pool.addUtf8(frame.id));
            out.g(length);
            out.f(0, frameData, length);
            frame = frame.next;
        }
    }
}
