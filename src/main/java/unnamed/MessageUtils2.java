package unnamed;

public final class MessageUtils2 {
    /**
     * Returns str, then cls.toString(), then str2, e.g. "a ", String.class, "!" gives "a class
     * java.lang.String!".
     */
    public static String concat(Class<?> cls, String str, String str2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(cls);
        sb2.append(str2);
        return sb2.toString();
    }

    /**
     * Always throws.
     */
    public static void throwIllegalState(Object obj, String str) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(obj);
        throw new IllegalStateException(sb2.toString());
    }
}
