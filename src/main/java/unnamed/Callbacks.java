package unnamed;

/**
 * Callback shapes handed to listener sets.
 */
public final class Callbacks {
    private Callbacks() {
    }

    /** An event sent to each listener of a set; the listener is passed as obj. */
    public interface Callback2 {
        void invoke(Object listener);
    }
}
