package unnamed;

/**
 * Declares no members and cannot be subclassed.
 */
public final class Placeholder {
}
