/*
 * A stateless marker value: any PoliteMarker equals every other one, all share the hash of zero,
 * and each prints as Polite.
 */
package unnamed;

public final class PoliteMarker {

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PoliteMarker;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "Polite";
    }
}
