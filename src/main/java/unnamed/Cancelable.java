package unnamed;

/**
 * A single cancel hook, plus a holder whose shared Preconditions2 instance is created when the
 * holder class first loads.
 */
public interface Cancelable {
    void cancel();

    final class SharedHolder {
        public static final Preconditions2 instance = new Preconditions2();
    }
}
