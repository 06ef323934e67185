/*
 * On each invoke, returns whatever LoginsSyncV2.d() returns and computes nothing itself.
 */
package unnamed;

import org.mozilla.appservices.syncmanager.GleanMetrics.LoginsSyncV2;

public final class LoginsSyncIdSupplier implements ResultProvider {
    @Override // unnamed.ResultProvider
    public final Object invoke() {
        return LoginsSyncV2.d();
    }
}
