/*
 * Google Play services client for the identity credentials service. It supplies the service
 * descriptor, the start action, a minimum APK version and the required features. It also states
 * that account auth and Play services are both required. createServiceInterface turns the
 * connected binder into the service interface that callers use.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class IdentityCredentialClient extends GmsServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // Null check: a null binder throws NullPointerException here.
        iBinder.getClass();
        int i = IdentityCredentialService.Stub.code;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
        // When the binder's local interface is a service instance, it is used directly. Otherwise
        // calls go through a Proxy over the binder.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IdentityCredentialService)) ? new IdentityCredentialService.Stub.Proxy(iBinder) : (IdentityCredentialService) queryLocalInterface;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        Feature[] featureArr = CredentialFeatures.REQUIRED;
        // Null check, so callers never receive a null feature array.
        featureArr.getClass();
        return featureArr;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.identitycredentials.service.START";
    }

    @Override
    public final boolean requiresAccountAuth() {
        return true;
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    public IdentityCredentialClient(Context context, Looper looper, int i, ClientOptions clientOptions, ConnectionListener connectionListener, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, i, clientOptions, connectionListener, connectionFailedListener);
    }
}
