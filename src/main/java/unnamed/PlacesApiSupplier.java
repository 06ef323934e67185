/*
 * Supplier that returns the result of UniffiLib.a() whenever invoked.
 */
package unnamed;

import mozilla.appservices.places.uniffi.UniffiLib;

public final class PlacesApiSupplier implements Supplier2 {
    @Override
    public final Object invoke() {
        return UniffiLib.a();
    }
}
