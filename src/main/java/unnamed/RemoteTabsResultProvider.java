/*
 * A ResultProvider whose invoke returns the value of UniffiLib.a() on each call.
 */
package unnamed;

import mozilla.appservices.remotetabs.UniffiLib;

public final class RemoteTabsResultProvider implements ResultProvider {
    @Override // unnamed.ResultProvider
    public final Object invoke() {
        return UniffiLib.a();
    }
}
