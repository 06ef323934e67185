/*
 * Holds one CachedValueFactory, built from ActivityLookupFunction(0) when the class is
 * initialized.
 */
package unnamed;

public final class SharedInstances {
    public static final CachedValueFactory instance;

    static {
        instance = new CachedValueFactory<>(new ActivityLookupFunction(0));
    }
}
