/*
 * Holds parsing state for nested elements: current id, size and offset, a stack of element headers
 * and an 8-byte scratch area. readUnsignedInt reads a big-endian unsigned value through that
 * scratch.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public final class VarIntReader {

    public int elementId;
    public qf4.a encryptionInfo;
    public int elementSize;
    public long offset;
    public final ay7 buffer = new ay7();
    public final ArrayDeque<ElementHeader> stack = new ArrayDeque<>();
    public final byte[] scratch = new byte[8];

    public final long readUnsignedInt(te2 input, int byteLength) throws IOException {
        // byteLength may be at most 8, the scratch size; bytes 01 02 give 258, and 8 bytes with
        // the top bit set give a negative long.
        input.readFully(this.scratch, 0, byteLength);
        long value = 0;
        for (int i = 0; i < byteLength; i++) {
            //向左移8
            value = (value << 8) | (this.scratch[i] & 255);
        }
        return value;
    }

    public static final class ElementHeader {
        public final int id;
        public final long size;

        public ElementHeader(int id, long size) {
            this.id = id;
            this.size = size;
        }
    }
}
