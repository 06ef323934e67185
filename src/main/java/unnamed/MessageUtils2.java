package unnamed;

public final class MessageUtils2 {
    /**
     * Returns prefix, then cls.toString(), then suffix, e.g. "a ", String.class, "!" gives "a class
     * java.lang.String!".
     */
    public static String concat(Class<?> cls, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(cls);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Always throws.
     */
    public static void throwIllegalState(Object value, String message) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }
}
