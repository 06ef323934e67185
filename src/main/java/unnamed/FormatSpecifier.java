/*
 * Format specifier tying a FormatConversion to flags and an int passed to FormatSpecBase, backed
 * by a static cache of default-flag specifiers; formatting itself is delegated to a Formatter2.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class FormatSpecifier extends FormatSpecBase {

    public static final Map formatCache;

    static {
        // For every conversion, ten default-flag specifiers for the values 0 to 9 are built once;
        // the array index equals the int given to the constructor, and the resulting map is
        // unmodifiable.
        EnumMap enumMap = new EnumMap(FormatConversion.class);
        for (FormatConversion formatConversion : FormatConversion.values()) {
            FormatSpecifier[] formatSpecifierArr = new FormatSpecifier[10];
            for (int i = 0; i < 10; i++) {
                formatSpecifierArr[i] = new FormatSpecifier(i, formatConversion, FormatFlags.DEFAULT);
            }
            enumMap.put(formatConversion, formatSpecifierArr);
        }
        formatCache = Collections.unmodifiableMap(enumMap);
    }

    public final FormatConversion formatChar;

    public FormatSpecifier(int i, FormatConversion formatConversion, FormatFlags formatFlags) {
        super(formatFlags, i);
        Preconditions4.checkNotNull(formatConversion, "format char");
        this.formatChar = formatConversion;
        if (!formatFlags.isDefault()) {
            int code = this.formatChar.charCode();
            if (formatFlags.isUpperCase()) {
                // Masking with 65503 clears the bit worth 32, which turns a lowercase ASCII letter
                // uppercase: 'x' (120) becomes 'X' (88).
                code &= 65503;
            }
            StringBuilder sb = new StringBuilder("%");
            formatFlags.appendTo(sb);
            sb.append((char) code);
            return;
        }
        this.formatChar.defaultFormatString();
    }

    @Override
    public final void formatValue(Formatter2 formatter2, Object obj) {
        formatter2.format(obj, this.formatChar, flags);
    }
}
