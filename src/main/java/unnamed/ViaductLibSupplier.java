/*
 * ResultProvider whose invoke returns the value of UniffiLib.a().
 */
package unnamed;

import mozilla.appservices.viaduct.UniffiLib;

public final class ViaductLibSupplier implements ResultProvider {
    @Override
    public final Object invoke() {
        return UniffiLib.a();
    }
}
