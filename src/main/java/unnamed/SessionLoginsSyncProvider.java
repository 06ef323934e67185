package unnamed;

import org.mozilla.appservices.syncmanager.GleanMetrics.LoginsSyncV2;

public final class SessionLoginsSyncProvider implements ResultProvider {
    @Override
    public final Object invoke() {
        // Returns the result of LoginsSyncV2.g(), evaluated again on every invoke call.
        return LoginsSyncV2.g();
    }
}
