/*
 * Returns whatever UniffiLib.a() returns, calling it on every invoke.
 */
package unnamed;

import mozilla.telemetry.glean.internal.UniffiLib;

public final class LibraryInitializer2 implements ResultProvider {

    @Override
    public final Object invoke() {
        return UniffiLib.a();
    }
}
