/*
 * Shared zero-length arrays that callers can reuse, since an empty array has no elements to
 * change.
 */
package unnamed;

public final class EmptyArrays {
    public static final Object[] emptyObjects = new Object[0];
    public static final String[] emptyStrings = new String[0];
}
