package unnamed;

/**
 * Marks a holder of pending page input events (InputEventHolder).
 */
public interface EventContainer {
}
