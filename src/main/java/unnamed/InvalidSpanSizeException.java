/*
 * Unchecked exception whose message names the rejected span size and the allowed range of 1 up to
 * the span count.
 */
package unnamed;

public final class InvalidSpanSizeException extends RuntimeException {
    public InvalidSpanSizeException(int spanSize, int spanCount) {
        super("Invalid item span size: " + spanSize + ". Span size must be in the range: (1..." + spanCount + ")");
    }
}
