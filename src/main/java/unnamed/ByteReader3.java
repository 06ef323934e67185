/*
 * Single-method source that fills part of a byte array and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader3 {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
