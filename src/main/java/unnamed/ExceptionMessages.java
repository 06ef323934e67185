/*
 * Two string helpers: one throws IllegalArgumentException whose message is the prefix followed by
 * the value's string form; the other appends four values to a builder in order.
 */
package unnamed;

public final class ExceptionMessages {

    public static void throwIllegalArgument(Object value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        String msg = sb.toString();
        throw new IllegalArgumentException(msg);
    }

    public static void appendFields(StringBuilder sb, boolean newLine, String description, boolean includeType, String type) {
        sb.append(newLine);
        sb.append(description);
        sb.append(includeType);
        sb.append(type);
    }
}
