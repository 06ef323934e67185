/*
 * Two-way converter chosen by mode. Mode 0 turns a map entry into a JSON member string of quoted
 * key, colon and element text; any other mode wraps an Integer in an IntValue.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import java.util.Map;

public final class ConverterFunction implements Function1 {

    public final int mode;

    public ConverterFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                String str = (String) entry.getKey();
                SerialBase jsonElement = (SerialBase) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // The key is written through appendQuoted, while the element is appended via its
                // own string form, unescaped.
                JsonStringEscaper.appendQuoted(sb, str);
                sb.append(':');
                sb.append(jsonElement);
                return sb.toString();
            default:
                // Any mode other than 0 expects a non-null Integer; a null argument fails on
                // unboxing.
                int value = (Integer) obj;
                return new IntValue(value);
        }
    }
}
