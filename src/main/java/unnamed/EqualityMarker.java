/*
 * Marker type whose equals treats every EqualityMarker instance as equal.
 */
package unnamed;

@InternalMarker
public final class EqualityMarker {
    @Override
    public final boolean equals(final Object o) {
        return this == o || o instanceof EqualityMarker;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
