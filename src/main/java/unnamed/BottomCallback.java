package unnamed;

/**
 * What the host hands to its bottom bar through setCallback; the bars cast it to the host's own
 * callback type to run their buttons' actions.
 */
public interface BottomCallback {
}
