package unnamed;

import java.io.IOException;

/**
 * Subclasses receive an index, a data buffer and a byte count, and may throw IOException.
 */
public abstract class ByteWriter {
    public abstract void write(int index, byte[] data, int length) throws IOException;
}
