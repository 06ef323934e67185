/*
 * Supplier that picks one static call by kind on every invoke: 0 calls AddressesSyncV2.c(), 1
 * calls NotificationsDelegate.b(), and any other value calls SyncTelemetry.h().
 */
package unnamed;

import mozilla.appservices.syncmanager.SyncTelemetry;
import mozilla.components.support.base.android.NotificationsDelegate;

import org.mozilla.appservices.syncmanager.GleanMetrics.AddressesSyncV2;

public final class SyncSupplier implements ResultProvider {
    public final int kind;

    public SyncSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke makes the chosen call again.
        switch (this.kind) {
            case 0:
                return AddressesSyncV2.c();
            case 1:
                return NotificationsDelegate.b();
            default:
                return SyncTelemetry.h();
        }
    }
}
