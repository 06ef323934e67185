/*
 * Small string helpers: concat gives prefix, first, separator, second, so (3, 4, "x=", ",") yields
 * "x=3,4".
 */
package unnamed;

public final class StringUtils4 {
    public static String concat(int first, int second, String prefix, String separator) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends str then value to the given builder and returns all of its contents, including any
     * text it held before.
     */
    public static String appendIntTo(int value, String str, StringBuilder builder) {
        builder.append(str);
        builder.append(value);
        return builder.toString();
    }
}
