package unnamed;

/**
 * Stores a listener for later use; the class body declares no methods of its own.
 */
public class CallbackAdapter implements DiskCacheFactory {

    public final StyleMenuListener listener;

    public CallbackAdapter(final StyleMenuListener listener) {
        this.listener = listener;
    }
}
