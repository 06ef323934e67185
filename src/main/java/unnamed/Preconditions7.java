package unnamed;

public final class Preconditions7 {
    /**
     * Always throws. The message is prefix followed by the number, e.g. "bad: " and 1.5 give "bad:
     * 1.5".
     */
    public static void failWithValue(String prefix, double value) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }
}
