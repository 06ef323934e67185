/*
 * Builds the Google Sign-In service client by casting the generic options to GoogleSignInOptions
 * and both connection callbacks to ClientCallback, then handing all of them to
 * SignInServiceClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInClientFactory extends ServiceApi.ClientFactory {
    @Override
    public final ServiceApi.ServiceClient createClient(Context context, Looper looper, ClientConfig clientConfig, Object options, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailedListener connectionFailedListener) {
        // Options of another type throw ClassCastException here, as do callbacks that do not
        // implement ClientCallback.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) options;
        return new SignInServiceClient(context, looper, clientConfig, googleSignInOptions, (ClientCallback) connectionCallbacks, (ClientCallback) connectionFailedListener);
    }
}
