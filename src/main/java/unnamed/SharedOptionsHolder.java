/*
 * Holds one static CachedValueFactory, built from FunctionDispatcher(0) when the class is first
 * initialized.
 */
package unnamed;

public final class SharedOptionsHolder {
    public static final CachedValueFactory options = new CachedValueFactory<>(new FunctionDispatcher(0));
}
