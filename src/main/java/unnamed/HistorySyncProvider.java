package unnamed;

import org.mozilla.appservices.syncmanager.GleanMetrics.HistorySyncV2;

/**
 * Calls HistorySyncV2.c() afresh on each invoke.
 */
public final class HistorySyncProvider implements ResultProvider {
    @Override
    public final Object invoke() {
        return HistorySyncV2.c();
    }
}
