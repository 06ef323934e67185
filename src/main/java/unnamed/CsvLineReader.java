/*
 * Splits one CSV line into field strings and carries a quoted field still open at the end of a
 * line over to the next call through the parser's buffer. parseLine casts this to CsvParser and
 * walks the line with a CsvParser.LineBuffer. On the way it uses the parser's quote character, its
 * strictQuotes setting, its running insideQuotes flag, its nextIndex count and its
 * handleEmptyString hook. Lines must be passed in order, and passing null at the end flushes any
 * pending text.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class CsvLineReader implements CsvSource {
    public String buffer;
    public final CsvOptions options;

    public CsvLineReader(CsvOptions csvOptions) {
        this.options = csvOptions;
    }

    @Override
    public final String getBuffer() {
        // Null is reported as an empty string, so hasBuffer is the way to tell an empty buffer
        // from no buffer at all.
        String str = this.buffer;
        int marker = StringHelper.marker;
        return str == null ? "" : str;
    }

    @Override
    public final String[] parseLine(String line) throws IOException {
        CsvParser csvParser = (CsvParser) this;
        StringBuilder sb;
        // A null line ends input: pending text from an unclosed quote comes back once as a
        // one-field row, and the next null call returns null.
        if (line == null) {
            String pending = csvParser.buffer;
            if (pending != null) {
                csvParser.buffer = null;
                return new String[]{pending};
            }
            return null;
        }
        // Capacity follows the previous row's field count: a 4-field row gives (4 + 1) * 2 = 10
        // slots, and the first row starts with the default.
        List arrayList = csvParser.nextIndex <= 0 ? new ArrayList() : new ArrayList((csvParser.nextIndex + 1) * 2);
        CsvParser.LineBuffer lineBuffer = new CsvParser.LineBuffer(line);
        String pending = csvParser.buffer;
        boolean inQuotes = false;
        if (pending != null) {
            // a quoted field left open by the previous line continues here
            sb = lineBuffer.flushToBuilder();
            sb.append(pending);
            csvParser.buffer = null;
            inQuotes = true;
        }
        boolean fromQuotedField = false;
        while (true) {
            int position = lineBuffer.position;
            if (position >= lineBuffer.input.length()) {
                // Still inside quotes at the end of the line: the field so far plus a newline is
                // saved for the next call, and only the completed fields are returned.
                if (inQuotes) {
                    sb = lineBuffer.flushToBuilder();
                    sb.append('\n');
                    csvParser.buffer = lineBuffer.toStringValue();
                } else {
                    csvParser.insideQuotes = false;
                    String stringValue = lineBuffer.toStringValue();
                    StringBuilder builder = lineBuffer.builder;
                    if (builder != null) {
                        builder.setLength(0);
                    }
                    lineBuffer.end = lineBuffer.position;
                    lineBuffer.start = lineBuffer.end;
                    // Last field of the row; an empty line still yields exactly one field here.
                    arrayList.add(csvParser.handleEmptyString(stringValue, fromQuotedField));
                }
                csvParser.nextIndex = arrayList.size();
                return (String[]) arrayList.toArray(EmptyArrays.emptyStrings);
            }
            char charAt = lineBuffer.input.charAt(lineBuffer.position);
            lineBuffer.position++;
            char c = csvParser.quoteChar;
            // The configured quote character: when the next character is a double quote, the quote
            // character itself or a comma, it is consumed in the same step, so it is not read as a
            // delimiter or quote on the next pass.
            if (charAt == c) {
                csvParser.insideQuotes = true;
                if (line.length() > lineBuffer.position) {
                    char nextChar = line.charAt(lineBuffer.position);
                    if (nextChar == '"' || nextChar == c || nextChar == ',') {
                        charAt = lineBuffer.input.charAt(lineBuffer.position);
                        lineBuffer.position++;
                        lineBuffer.appendChar();
                    }
                }
            } else if (charAt == '"') {
                // A second double quote right after this one is treated as an escaped pair only
                // while inside quotes; otherwise this quote opens or closes a quoted section.
                boolean quoteMayBeDoubled = inQuotes || csvParser.insideQuotes;
                int next = lineBuffer.position;
                if (!quoteMayBeDoubled || line.length() <= next || line.charAt(next) != '"') {
                    inQuotes = !inQuotes;
                    // A quote at the start of an empty field marks the field as quoted for
                    // handleEmptyString.
                    if (lineBuffer.start >= lineBuffer.end && ((sb = lineBuffer.builder) == null || sb.length() == 0)) {
                        fromQuotedField = true;
                    }
                    position = lineBuffer.position;
                    // A quote beyond the third character with no comma on either side sits inside
                    // a field and is kept as text. In strict mode it is kept only at the start of
                    // a field or when the text so far is not blank.
                    if (position > 3 && line.charAt(position - 2) != ',' && line.length() > position && line.charAt(position) != ',') {
                        if (!csvParser.strictQuotes) {
                            lineBuffer.appendChar();
                        } else if (lineBuffer.start >= lineBuffer.end && ((sb = lineBuffer.builder) == null || sb.length() == 0)) {
                            lineBuffer.appendChar();
                        } else {
                            String field = lineBuffer.toStringValue();
                            int marker = StringHelper.marker;
                            boolean blank = true;
                            for (int index = 0; index < field.length(); index++) {
                                if (!Character.isWhitespace(field.charAt(index))) {
                                    blank = false;
                                    break;
                                }
                            }
                            if (blank) {
                                // a field holding only whitespace is dropped in strict mode
                                StringBuilder builder = lineBuffer.builder;
                                if (builder != null) {
                                    builder.setLength(0);
                                }
                                lineBuffer.end = lineBuffer.position;
                                lineBuffer.start = lineBuffer.end;
                            } else {
                                lineBuffer.appendChar();
                            }
                        }
                    }
                } else {
                    // Escaped pair: the second quote is consumed here, so it does not toggle
                    // inQuotes a second time.
                    charAt = lineBuffer.input.charAt(lineBuffer.position);
                    lineBuffer.position++;
                    lineBuffer.appendChar();
                }
                csvParser.insideQuotes = !csvParser.insideQuotes;
            } else {
                if (charAt != ',' || inQuotes) {
                    lineBuffer.appendChar();
                    csvParser.insideQuotes = true;
                    fromQuotedField = true;
                } else {
                    // The finished field goes through handleEmptyString together with whether it
                    // was quoted, and then the buffer restarts at the current position for the
                    // next field.
                    String fieldValue = lineBuffer.toStringValue();
                    StringBuilder builder = lineBuffer.builder;
                    if (builder != null) {
                        builder.setLength(0);
                    }
                    lineBuffer.end = lineBuffer.position;
                    lineBuffer.start = lineBuffer.end;
                    arrayList.add(csvParser.handleEmptyString(fieldValue, fromQuotedField));
                    csvParser.insideQuotes = false;
                    fromQuotedField = false;
                }
            }
        }
    }

    @Override
    public final boolean hasBuffer() {
        return this.buffer != null;
    }
}
