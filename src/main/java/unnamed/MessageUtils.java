/*
 * Message-building helpers. One appends a long and a suffix to the caller's builder and returns
 * the builder's whole text, so earlier contents stay in front. The other joins a prefix with three
 * values and throws the result as an IllegalArgumentException.
 */
package unnamed;

public final class MessageUtils {
    public static String appendLongAndString(StringBuilder stringBuilder, long value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }
    public static void throwIllegalArgument(Object first, Object second, Object third, String prefix) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
