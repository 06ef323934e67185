/*
 * Builds the client for this API definition by casting the options to the no-options type and
 * constructing a BridgeClient from the given context, looper, config and both callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class BridgeClientFactory extends ApiDefinition.ClientBuilder
{
    @Override
    public final ApiDefinition.Client createClient(Context context, Looper looper, ClientConfig config,
                                           Object options, ApiClient.ConnectionCallbacks callbacks,
                                           ApiClient.ConnectionFailedListener failedListener)
    {
        // The cast throws ClassCastException for any non-null options object that is not
        // NoOptions.
        ApiDefinition.ApiOptions.NoOptions noOptions = (ApiDefinition.ApiOptions.NoOptions) options;
        return new BridgeClient(context, looper, 51, config, callbacks, failedListener);
    }
}
