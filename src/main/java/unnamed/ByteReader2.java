/*
 * Declares a bulk read into a range of a byte array that may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteReader2 {

   int read(byte[] buffer, int offset, int length) throws IOException;
}
