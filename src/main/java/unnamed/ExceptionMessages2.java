/*
 * Appends the exception's toString to a prefix. A null exception appends the text null.
 */
package unnamed;

public final class ExceptionMessages2
{
    public static String appendException(String s_value, final Exception obj) {
        final StringBuilder sb = new StringBuilder(s_value);
        sb.append(obj);
        s_value = sb.toString();
        return s_value;
    }
}
