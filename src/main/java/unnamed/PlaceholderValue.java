/*
 * Type whose toString always throws NullPointerException.
 */
package unnamed;

public final class PlaceholderValue {

    @Override
    public final String toString() {
        throw null;
    }
}
