/*
 * ResultProvider whose invoke picks its work by kind. Kind 0 opens an in-memory database from a
 * Databases.Factory source. Any other kind passes the source to PlacesStorage.c and returns that
 * result.
 */
package unnamed;

import mozilla.components.browser.storage.sync.PlacesStorage;

public final class LazyStorageSupplier implements ResultProvider {
    public final Object source;
    public final int kind;

    public LazyStorageSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ((Databases.Factory) this.source).open(":memory:");
            }
            default: {
                return PlacesStorage.c((PlacesStorage) this.source);
            }
        }
    }
}
