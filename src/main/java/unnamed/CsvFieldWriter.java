/*
 * Writes one CSV field to an Appendable. When the quote predicate asks for it, the field is
 * wrapped in double quotes and passed through the chosen escaper; otherwise it is appended
 * unchanged.
 */
package unnamed;

import java.io.IOException;

public final class CsvFieldWriter {
    /**
     * DEFAULT (flags 0) uses ESCAPER, and ALT_QUOTING (flags 2) uses ALT_ESCAPER.
     */
    public static final CsvFieldWriter DEFAULT = new CsvFieldWriter(0);
    public static final CsvFieldWriter ALT_QUOTING = new CsvFieldWriter(2);

    public final boolean quoteAll;
    public final CsvQuoting.QuotePredicate quotePredicate;
    public final CsvQuoting.QuotePredicate escapePredicate;
    public final CsvQuoting.EscapeWriter escaper;

    public CsvFieldWriter(int flags) {
        // Bit 2 selects the alternate escaper.
        boolean alternateQuoting = (flags & 2) != 0;
        quoteAll = false;
        quotePredicate = CsvQuoting.QUOTE_ALL;
        escapePredicate = quotePredicate;
        this.escaper = alternateQuoting ? CsvQuoting.ALT_ESCAPER : CsvQuoting.ESCAPER;
    }

    public final void appendField(Appendable app, String field) throws IOException {
        if (quotePredicate.needsQuoting(field)) {
            app.append('"');
            CsvFieldWriter fieldWriter = CsvDialect.DEFAULT_WRITER;
            // A null field that needs quoting is written as just the two quote characters.
            if (field != null) {
                escaper.write(app, field);
            }
            app.append('"');
        } else {
            app.append(field);
        }
    }

}
