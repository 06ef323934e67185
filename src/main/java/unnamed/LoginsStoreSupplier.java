/*
 * ResultProvider that returns LoginsStore.b() anew on every invoke call.
 */
package unnamed;

import org.mozilla.appservices.logins.GleanMetrics.LoginsStore;

public final class LoginsStoreSupplier implements ResultProvider {
    @Override
    public final Object invoke() {
        return LoginsStore.b();
    }
}
