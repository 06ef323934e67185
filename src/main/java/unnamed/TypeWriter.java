/*
 * Writes a T or subtype value to an Appendable via CsvFieldWriter.
 */
package unnamed;

import java.io.IOException;

public interface TypeWriter<T> {
    <E extends T> void write(E value, Appendable out, CsvFieldWriter fieldWriter) throws IOException;
}
