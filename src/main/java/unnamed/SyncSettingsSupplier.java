/*
 * Result provider that branches on kind: kind 0 reads SyncMetrics.metric and returns null, while
 * any other kind returns SyncSettings.b().
 */
package unnamed;

import org.mozilla.appservices.syncmanager.GleanMetrics.SyncSettings;

public final class SyncSettingsSupplier implements ResultProvider {
    public final int kind;

    public SyncSettingsSupplier(int k) {
        this.kind = k;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 -> {
                LazyMetric metric = SyncMetrics.metric;
                return null;
            }
            default -> {
                return SyncSettings.b();
            }
        }
    }
}
