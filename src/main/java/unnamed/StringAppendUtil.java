/*
 * Appends first, middle, second and suffix to the builder in that order; for example, (3, " of ",
 * 5, ".") gives "3 of 5.".
 */
package unnamed;

public final class StringAppendUtil {
    public static void append(StringBuilder sb, int first, String middle, int second, String suffix) {
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
    }
}
