/*
 * Writes a short array as a bracketed, comma-separated list of decimal numbers with no spaces.
 */
package unnamed;

import java.io.IOException;

public final class ShortArrayWriter implements TypeWriter<short[]> {
    public ShortArrayWriter() {
    }

    @Override
    public final void write(Object value, Appendable append, CsvFieldWriter writer) throws IOException {
        short[] values = (short[]) value;
        // Only a null check; the field writer is otherwise unused.
        writer.getClass();
        append.append('[');
        int length = values.length;
        // The flag turns true once the first element is written, so commas fall only between
        // elements. For example, {1, -2, 3} becomes [1,-2,3], and an empty array becomes [].
        boolean first = false;
        for (int index = 0; index < length; ++index) {
            short element = values[index];
            if (first) {
                append.append(',');
            } else {
                first = true;
            }

            append.append(String.valueOf(element));
        }

        append.append(']');
    }
}
