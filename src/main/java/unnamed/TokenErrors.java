package unnamed;

public class TokenErrors extends ByteEncoder {
    /**
     * Always throws. index must be a valid index into text, or charAt throws first.
     */
    public static final void throwExpected(int index, String text, String expected) {
        throw new IllegalArgumentException(
                "Expected " + expected + " at index " + index + ", but was '" + text.charAt(index) + "'");
    }
}
