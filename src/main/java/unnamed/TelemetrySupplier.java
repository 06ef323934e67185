/*
 * Supplier whose result is fixed by the kind given to its constructor. Kind 0 calls into
 * AddressesSyncV2, kind 1 into NotificationsDelegate, and any other kind into SyncTelemetry. Each
 * result is returned as is.
 */
package unnamed;

import mozilla.appservices.syncmanager.SyncTelemetry;
import mozilla.components.support.base.android.NotificationsDelegate;

import org.mozilla.appservices.syncmanager.GleanMetrics.AddressesSyncV2;

public final class TelemetrySupplier implements ResultProvider {
    public final int kind;

    public TelemetrySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;

        switch (kind) {
            case 0: {
                return AddressesSyncV2.f();
            }
            case 1: {
                return NotificationsDelegate.c();
            }
            default: {
                return SyncTelemetry.g();
            }
        }
    }
}
