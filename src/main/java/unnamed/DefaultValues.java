/*
 * Holds a constant 0; the static block also computes ten to the sixth power and drops the result.
 */
package unnamed;

public final class DefaultValues {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Math.pow(10.0, 6.0);
    }
}
