/*
 * Base for range lookups over a text. makeRange reuses one two-element array, and getText throws
 * until text is set.
 */
package unnamed;

public abstract class TextRange {
    public final int[] pair = new int[2];
    public String text;

    public abstract int[] getOffsets(int index);

    public abstract int[] getSegments(int index);

    public final int[] makeRange(int start, int end) {
        // Returns null for a negative bound or an empty range, but a start greater than end is
        // accepted. Every call overwrites the shared pair, so callers must copy it before calling
        // again.
        if (start < 0 || end < 0 || start == end) {
            return null;
        }

        int[] result = this.pair;
        result[0] = start;
        result[1] = end;
        return result;
    }

    public final String getText() {
        String value = this.text;
        if (value == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
        return value;
    }
}
