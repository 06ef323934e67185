package unnamed;

public final class Preconditions7 {
    /**
     * Always throws. The message is str followed by the number, e.g. "bad: " and 1.5 give "bad:
     * 1.5".
     */
    public static void failWithValue(String str, double d) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(d);
        throw new IllegalArgumentException(sb.toString());
    }
}
