/*
 * Writes a Date as a double-quoted CSV field holding its toString text, passed through the
 * writer's string escaper.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

/** For writing Date and derived types. */
public final class DateWriter implements TypeWriter<Date> {
    @Override
    public final void write(Object o, Appendable appendable, CsvFieldWriter escaper) throws IOException {
        Date t = (Date) o;
        appendable.append('"');
        String seq = t.toString();
        if (seq != null) {
            escaper.stringEscaper.escape(appendable, seq);
        }
        appendable.append('"');
    }

}
