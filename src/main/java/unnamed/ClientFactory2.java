/*
 * A client builder whose createClient override receives the context, looper, settings, options and
 * connection callbacks for a service API client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory2 extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.ConnectedClient createClient(Context context, Looper looper, ClientConfig settings, Object options, ApiClient2.ConnectionCallbacks callbacks, ApiClient2.ConnectionFailedListener failedListener) {
        // The options object must be a ClientOptionsHolder; any other type makes this cast throw
        // ClassCastException.
        ClientOptionsHolder holder = (ClientOptionsHolder) options;
        throw null;
    }
}
