/*
 * Translator step that turns a Unicode escape at the given index into one char. It accepts a
 * backslash, one or more 'u', an optional '+', then four hex digits. It writes the decoded char
 * and returns how many input chars it consumed; at any other position it returns 0.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

/**
 * 将Unicode码转化成UTF-16编码的字符，如：\u0041 被转化成 A。
 *
 * @see #translate
 */
@Deprecated
public final class UnicodeEscapeTranslator extends CharSequenceTranslator {

    /**
     * {@inheritDoc}
     */
    @Override
    public final int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        if (input.charAt(index) == '\\' && index + 1 < input.length() && input.charAt(index + 1) == 'u') {
            // +2 is so we ignore the '\\' and the 'u'
            int i = 2;
            while ((index + i) < input.length() && input.charAt(index + i) == 'u') {
                i++;
            }

            if ((index + i) < input.length() && input.charAt(index + i) == '+') {
                i++;
            }

            if ((index + i + 4) <= input.length()) {
                CharSequence unicode = input.subSequence(index + i, index + i + 4);
                try {
                    // Four chars that are not all hex raise IllegalArgumentException naming them.
                    out.write((char) Integer.parseInt(unicode.toString(), 16));
                } catch (final NumberFormatException nfe) {
                    throw new IllegalArgumentException("Unable to parse unicode value: " + unicode, nfe);
                }
                return i + 4;
            }

            String format = "' due to end of CharSequence";
            // With fewer than four chars left after the prefix, the remainder of the input goes to
            // GeckoBundleMapper.throwWithMessage.
            GeckoBundleMapper.throwWithMessage(input.subSequence(index, input.length()), format,
                    "Less than 4 hex digits in unicode value: '");
        }
        return 0;
    }

}
