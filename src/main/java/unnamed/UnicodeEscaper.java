package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

@Deprecated
public final class UnicodeEscaper extends CodePointEscaper {
    public final int above;
    public final int below;

    public UnicodeEscaper() {
        this.below = 32;
        this.above = 127;
    }

    @Override
    public final boolean translate(int i, StringWriter writer) throws IOException {
        if (i >= this.below && i <= this.above) {
            return false;
        }
        // Code points up to 0xFFFF are written as four HEX_DIGITS entries, one per nibble from
        // high to low, e.g. 233 (0xE9) gives the nibbles 0, 0, E, 9.
        if (i <= 65535) {
            writer.write("\\u");
            char[] cArr = TextTranslator.HEX_DIGITS;
            writer.write(cArr[(i >> 12) & 15]);
            writer.write(cArr[(i >> 8) & 15]);
            writer.write(cArr[(i >> 4) & 15]);
            writer.write(cArr[i & 15]);
            return true;
        }
        char[] chars = Character.toChars(i);
        String hexString = Integer.toHexString(chars[0]);
        Locale locale = Locale.ENGLISH;
        writer.write("\\u" + hexString.toUpperCase(locale) + "\\u" + Integer.toHexString(chars[1]).toUpperCase(locale));
        return true;
    }
}
