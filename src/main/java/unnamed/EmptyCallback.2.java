package unnamed;

/**
 * Declares no members; all behavior comes from the interface itself.
 */
public final class EmptyCallback implements EventSource.Listener {
}
