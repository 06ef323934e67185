/*
 * Writes a run of a long's bytes into a byte array, most significant first, each byte as two
 * output bytes unpacked from one table entry.
 */
package unnamed;

public class ByteEncoder {
    public static final void encodeLongBytes(long value, byte[] dest, int offset, int startIndex, int endIndex) {
        int index = 7 - startIndex;
        // startIndex 0 and endIndex 8 give bytes 7 down to 0, sixteen output bytes; a last above
        // index writes nothing.
        int last = 8 - endIndex;
        if (last <= index) {
            while (true) {
                int next = index - 1;
                int hex = HexTables.hexEncodeTable[(int) ((value >> (index << 3)) & 255)];
                int secondOffset = offset + 1;
                dest[offset] = (byte) (hex >> 8);
                offset = secondOffset + 1;
                dest[secondOffset] = (byte) hex;
                if (index == last) {
                    return;
                }
                index = next;
            }
        }
    }
}
