/*
 * Static string-building helpers, plus a Callback2 whose invoke does nothing.
 */
package unnamed;

public final class StringHelper implements Callbacks.Callback2 {
    /**
     * Appends s and then source to the caller's builder, changing that builder. It returns the
     * builder's whole content, including any text it held before.
     */
    public static String appendAll(StringBuilder stringBuilder, String s, String source) {
        stringBuilder.append(s);
        stringBuilder.append(source);
        return stringBuilder.toString();
    }

    /**
     * For example, wrapNumber(7, "id=", ";") returns "id=7;".
     */
    public static String wrapNumber(int i, String pre, String post) {
        String i2Str = String.valueOf(i);
        StringBuilder sb = new StringBuilder(pre);
        sb.append(i2Str);
        sb.append(post);
        return sb.toString();
    }

    /**
     * Always throws; a null value appears as "null" in the message.
     */
    public static void throwWithMessage(final Object value, String msg) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public void invoke(Object value) {
        // No-op listener action.
    }
}
