package unnamed;

/**
 * Builds a message or name from a text prefix and a number, e.g. ("Unexpected index ", 3) gives "Unexpected index 3".
 */
public final class DirNameBuilder {
    private DirNameBuilder() {
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String build(int value, String prefix) {
        return prefix + value;
    }

    public static String withIndex(int value, String prefix) {
        return prefix + value;
    }

    public static String appendNumber(int value, String prefix) {
        return prefix + value;
    }
}
