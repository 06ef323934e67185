package unnamed;

public class TokenErrors extends ByteEncoder {
    /**
     * Always throws. i must be a valid index into str, or charAt throws first.
     */
    public static final void throwExpected(int i, String str, String str2) {
        throw new IllegalArgumentException(
                "Expected " + str2 + " at index " + i + ", but was '" + str.charAt(i) + "'");
    }
}
