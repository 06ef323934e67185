/*
 * Holds two named Sentinel constants, and wrapNullable wraps any value with null replaced by
 * NullMarker.NULL.
 */
package unnamed;

public final class SentinelStates {
    public static final Sentinel noneSentinel = new Sentinel("NONE", 1);
    public static final Sentinel pendingSentinel = new Sentinel("PENDING", 1);

    public static final Wrapped wrapNullable(Object obj) {
        return new Wrapped<>(obj == null ? NullMarker.NULL : obj);
    }
}
