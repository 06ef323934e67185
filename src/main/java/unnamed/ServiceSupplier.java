/*
 * Supplier whose index, fixed at construction, picks one of four static calls: 0 is
 * AddressesSyncV2.d, 1 is NotificationsDelegate.a, 2 is RemoteTabsCommandQueue.b, and any other
 * value is SyncTelemetry.a. invoke returns that call's result each time it runs.
 */
package unnamed;

import mozilla.appservices.syncmanager.SyncTelemetry;
import mozilla.components.browser.storage.sync.RemoteTabsCommandQueue;
import mozilla.components.support.base.android.NotificationsDelegate;

import org.mozilla.appservices.syncmanager.GleanMetrics.AddressesSyncV2;

public final class ServiceSupplier implements ResultProvider
{
    public final int index;

    public ServiceSupplier(final int index) {
        this.index = index;
    }
    @Override
    public final Object invoke() {
        switch (this.index) {
            default: {
                return SyncTelemetry.a();
            }
            case 2: {
                return RemoteTabsCommandQueue.b();
            }
            case 1: {
                return NotificationsDelegate.a();
            }
            case 0: {
                return AddressesSyncV2.d();
            }
        }
    }
}
