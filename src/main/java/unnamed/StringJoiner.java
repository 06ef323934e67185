/*
 * Joins five strings in order. A null first argument throws from the StringBuilder constructor.
 * Null values for the other four are appended as the text "null".
 */
package unnamed;

public final class StringJoiner {
    public static String concat(String a, String b, String c, String d, String e) {
        return (new StringBuilder(a)).append(b).append(c).append(d).append(e).toString();
    }
}
