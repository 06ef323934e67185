/*
 * Each invoke supplies the value returned by LoginsSyncV2.a().
 */
package unnamed;

import org.mozilla.appservices.syncmanager.GleanMetrics.LoginsSyncV2;

public final class LoginsSyncProvider implements ResultProvider {
    @Override
    public Object invoke() {
        return LoginsSyncV2.a();
    }
}
