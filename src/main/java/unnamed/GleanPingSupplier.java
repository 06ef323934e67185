/*
 * ResultProvider whose result depends on the id given at construction.
 */
package unnamed;

import mozilla.telemetry.glean.GleanMetrics.GleanPing;

import org.mozilla.appservices.syncmanager.GleanMetrics.BookmarksSyncV2;

public final class GleanPingSupplier implements ResultProvider {
    public final int id;

    public GleanPingSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Id 0 returns BookmarksSyncV2.h(), and every other id, including negative ones, returns
        // GleanPing.a(), each fetched anew per call.
        switch (this.id) {
            case 0:
                return BookmarksSyncV2.h();
            default:
                return GleanPing.a();
        }
    }
}
