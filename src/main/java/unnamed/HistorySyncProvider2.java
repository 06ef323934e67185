/*
 * Returns whatever HistorySyncV2.e() yields each time invoke is called.
 */
package unnamed;

import org.mozilla.appservices.syncmanager.GleanMetrics.HistorySyncV2;

public final class HistorySyncProvider2 implements ResultProvider {
    @Override
    public final Object invoke() {
        return HistorySyncV2.e();
    }
}
