/*
 * Supplies one of two objects chosen by kind: kind 0 builds a new HttpURLConnectionClient on every
 * call, and any other kind returns whatever LoginsSyncV2.f() gives.
 */
package unnamed;

import mozilla.components.lib.fetch.httpurlconnection.HttpURLConnectionClient;

import org.mozilla.appservices.syncmanager.GleanMetrics.LoginsSyncV2;

public final class ServiceFactory implements ResultProvider {
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new HttpURLConnectionClient();
            default:
                return LoginsSyncV2.f();
        }
    }
}
