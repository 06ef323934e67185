/*
 * Writes CSV rows to a FileWriter: every non-null cell is wrapped in double quotes, cells are
 * joined by commas and each row ends with a newline. writeRow gives appendRow a fresh 1024-char
 * buffer, and appendRow formats the whole row and writes it in one call. close flushes before
 * closing the writer.
 */
package unnamed;

import java.io.Closeable;
import java.io.FileWriter;
import java.io.Flushable;
import java.io.IOException;

public final class CsvWriter implements Closeable, Flushable {
    public final FileWriter writer;

    public CsvWriter(FileWriter fileWriter) {
        this.writer = fileWriter;
    }

    /**
     * IOException from the write reaches the caller.
     */
    public void writeRow(String[] strings) throws IOException {
        StringBuilder builder = new StringBuilder(1024);
        appendRow(strings, builder);
    }

    @Override
    public final void close() throws IOException {
        this.flush();
        this.writer.close();
    }

    @Override
    public final void flush() throws IOException {
        this.writer.flush();
    }

    /**
     * record must be non-null; a null cell adds nothing between its commas, so [a, null, b]
     * becomes "a",,"b".
     */
    public final void appendRow(String[] record, StringBuilder builder) throws IOException {
        for (int i = 0; i < record.length; ++i) {
            if (i != 0) {
                builder.append(',');
            }

            String nextElement = record[i];
            if (nextElement != null) {
                // The cell is quoted in every case; this flag only decides whether quotes inside
                // it are doubled, which happens when it holds a quote, comma, LF or CR.
                boolean useQuote = nextElement.indexOf('\"') != -1 || nextElement.indexOf('\"') != -1 || nextElement.indexOf(',') != -1 || nextElement.contains("\n") || nextElement.contains("\r");
                builder.append('\"');
                if (useQuote) {
                    for (int j = 0; j < nextElement.length(); ++j) {
                        char nextChar = nextElement.charAt(j);
                        // Each quote is doubled, so a"b is written as "a""b".
                        if (nextChar == '\"' || nextChar == '\"') {
                            builder.append('\"');
                        }

                        builder.append(nextChar);
                    }
                } else {
                    builder.append(nextElement);
                }

                builder.append('\"');
            }
        }

        // Rows end with LF alone, whatever the platform.
        builder.append("\n");
        this.writer.write(builder.toString());
    }
}
