/*
 * Primitive value holding a string and a quoted flag. toString escapes and quotes the text through
 * JsonStringEscaper only when the flag is set, and otherwise returns the text raw.
 */
package unnamed;

public final class QuotedText extends PrimitiveValue {
    public final boolean quoted;
    public final String text;

    public QuotedText(String s, boolean quoted) {
        super();
        this.quoted = quoted;
        this.text = s.toString();
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another object of exactly this class with the same flag and equal text; a
        // subclass instance never matches.
        if (this != other) {
            if (other != null && QuotedText.class == other.getClass()) {
                QuotedText quotedText = (QuotedText) other;
                return (this.quoted == quotedText.quoted && kotlin.jvm.internal.Intrinsics.areEqual(this.text, quotedText.text));
            }
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Example: unquoted text "a" gives 97 + Boolean.hashCode(false) * 31 = 97 + 1237 * 31 =
        // 38444.
        return this.text.hashCode() + Boolean.hashCode(this.quoted) * 31;
    }

    @Override
    public String toString() {
        String output = this.text;
        if (this.quoted) {
            StringBuilder sb = new StringBuilder();
            JsonStringEscaper.appendQuoted(sb, output);
            output = sb.toString();
        }
        return output;
    }
}
