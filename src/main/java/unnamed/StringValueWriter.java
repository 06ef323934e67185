/*
 * String TypeWriter that passes each value unchanged to the record writer's appendField for the
 * given output.
 */
package unnamed;

import java.io.IOException;

public final class StringValueWriter implements TypeWriter<String> {
    @Override
    public final <E extends String> void write(E value, Appendable out, CsvFieldWriter recordWriter) throws IOException {
        recordWriter.appendField(out, (String) value);
    }
}
