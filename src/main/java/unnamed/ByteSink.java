/*
 * Abstract target that accepts a length-limited block of bytes at an offset.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteSink {
    public abstract void write(int offset, byte[] data, int length) throws IOException;
}
