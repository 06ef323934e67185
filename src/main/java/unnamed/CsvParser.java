/*
 * Parser settings on top of p0: the quote character, a strict-quote flag that is always true, and
 * handling of empty fields. LineBuffer collects one field's characters from an input line as a
 * start-to-end range of the input. It copies into a StringBuilder only when a character cannot
 * simply extend that range. handleEmptyString decides from the null-field indicator whether an
 * empty field becomes null.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

public final class CsvParser extends p0 {
    public final char quoteChar;
    public final boolean strictQuotes;
    public boolean insideQuotes = false;
    public int nextIndex = -1;

    public static final class LineBuffer {
        public final String input;
        public int position = 0;
        public int start = 0;
        public int end = 0;
        public StringBuilder builder = null;

        public LineBuffer(String str) {
            this.input = str;
        }

        /**
         * Expects position to already be past the character, so the character is at position minus
         * 1. An empty range starts there, and an adjacent range is extended. Otherwise the range
         * is flushed and the character appended. Example: start=end=0 and position 5 gives range 4
         * to 5; position 6 extends end to 6; position 8 then flushes input 4 to 6 and appends
         * charAt(7).
         */
        public final void appendChar() {
            int i = this.end;
            int i2 = this.start;
            int i3 = this.position;
            if (i == i2) {
                this.start = i3 - 1;
                this.end = i3;
                return;
            }
            int i4 = i3 - 1;
            if (i == i4) {
                this.end = i + 1;
            } else {
                flushToBuilder().append(this.input.charAt(i4));
            }
        }

        /**
         * Creates the builder lazily with 128 spare characters, then moves any pending range into
         * it and empties the range at position.
         */
        public final StringBuilder flushToBuilder() {
            if (this.builder == null) {
                this.builder = new StringBuilder(this.input.length() + 128);
            }
            int i = this.start;
            int i2 = this.end;
            if (i < i2) {
                this.builder.append(this.input, i, i2);
                int i3 = this.position;
                this.start = i3;
                this.end = i3;
            }
            return this.builder;
        }

        /**
         * Without builder content, the value is the plain substring of the range, with no copying
         * beyond substring.
         */
        public final String toStringValue() {
            StringBuilder sb = this.builder;
            if (sb != null && sb.length() != 0) {
                return flushToBuilder().toString();
            }
            return this.input.substring(this.start, this.end);
        }
    }

    /**
     * A comma or double quote as c is rejected: the message is looked up in the opencsv bundle for
     * the locale, or the default locale when null, and the constructor then throws.
     */
    public CsvParser(char c, zd0 nullFieldIndicator, Locale locale) {
        super(nullFieldIndicator);
        Locale defaultLocale = Locale.getDefault();
        w35.a nullObject = w35.a;
        if (locale == null) {
            locale = defaultLocale;
        }
        if (',' == c || '\"' == c) {
            ResourceBundle bundle = ResourceBundle.getBundle("opencsv", locale);
            od0.a(bundle.getString("special.characters.must.differ"));
            throw null;
        }
        this.quoteChar = c;
        this.strictQuotes = true;
    }

    /**
     * Non-empty strings come back unchanged. For an empty string, BOTH always gives null,
     * EMPTY_SEPARATORS gives null when z is false, EMPTY_QUOTES gives null when z is true, and any
     * other indicator keeps the empty string. Example: EMPTY_SEPARATORS with z false returns null.
     */
    public final String handleEmptyString(String str, boolean z) {
        if (str.isEmpty()) {
            zd0 nullFieldIndicator = this.a_4;
            switch (nullFieldIndicator) {
                case BOTH:
                    z = true;
                    break;
                case EMPTY_SEPARATORS:
                    z = !z;
                    break;
                case EMPTY_QUOTES:
                    break;
                default:
                    z = false;
                    break;
            }
            if (z) {
                return null;
            }
            return str;
        }
        return str;
    }
}
