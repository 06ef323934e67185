package unnamed;

/**
 * Records which ViewController instances have fired and answers whether one already has.
 */
public interface FireTracker<PAYLOAD> {
    void addFiredInController(ViewController controller);

    boolean alreadyFired(ViewController controller);
}
