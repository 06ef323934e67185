/*
 * ResultProvider whose invoke() returns the result of UniffiLib.a() from the logins library.
 */
package unnamed;

import mozilla.appservices.logins.UniffiLib;

public final class LibraryInitializer implements ResultProvider {
    @Override
    public final Object invoke() {
        return UniffiLib.a();
    }
}
