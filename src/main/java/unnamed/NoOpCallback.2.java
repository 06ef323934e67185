package unnamed;

/**
 * Has no state and adds no members, so instances are interchangeable.
 */
public final class NoOpCallback implements NodeMarker {
    public NoOpCallback() {
    }
}
