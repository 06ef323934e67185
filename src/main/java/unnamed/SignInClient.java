/*
 * Google Play services client for the identity sign-in service. It passes 212 to BaseGmsClient,
 * binds with the START action, and turns the bound binder into a SignInServiceProxy under the
 * ISignInService descriptor. It requires sign-in, supports token refresh, declares the features in
 * SignInFeatures, and sets a minimum APK version of 17895000. The extras Bundle it sends starts
 * empty.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class SignInClient extends BaseGmsClient {
    public final Bundle extras;

    public SignInClient(Context context, Looper looper, ClientConfig clientConfig, ClientCallback connectionCallbacks, ClientCallback connectionFailedCallbacks) {
        super(context, looper, 212, clientConfig, connectionCallbacks, connectionFailedCallbacks);
        this.extras = new Bundle();
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
        // A same-process binder whose local interface is already a SignInServiceProxy is reused;
        // otherwise a new proxy wraps the binder for remote calls.
        return queryLocalInterface instanceof SignInServiceProxy ? (SignInServiceProxy) queryLocalInterface : new SignInServiceProxy("com.google.android.gms.auth.api.identity.internal.ISignInService", iBinder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return SignInFeatures.features;
    }

    @Override
    public final Bundle getExtraArgs() {
        // The same Bundle instance is returned on each call, so entries added to it reach later
        // requests.
        return this.extras;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
    }

    @Override
    public final boolean requiresSignIn() {
        return true;
    }

    @Override
    public final boolean supportsTokenRefresh() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }
}
