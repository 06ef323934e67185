package unnamed;

/**
 * What a ResultDispatcher made of an event handed to a LayoutDelegate; IGNORED when nothing took it.
 */
public enum EventResult {
    IGNORED
}
