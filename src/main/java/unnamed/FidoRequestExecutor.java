/*
 * Sends a browser public-key credential request to a remote service through a Binder parcel.
 * accept wraps the client and the completion source in a ce9 callback, then writes the callback
 * binder, the request options and the API metadata into a parcel obtained from the service and
 * submits it with code 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;

public final class FidoRequestExecutor implements h26 {
    public final tf2 client;
    public final BrowserPublicKeyCredentialRequestOptions options;

    public FidoRequestExecutor(tf2 client, BrowserPublicKeyCredentialRequestOptions options) {
        this.client = client;
        this.options = options;
    }

    @Override
    public final void accept(Object remoteClient, Object completionSource) throws RemoteException {
        ze7 taskSource = (ze7) completionSource;
        ju gmsClient = (hh9) remoteClient;
        ce9 callback = new ce9(this.client, taskSource);
        bx8 service = (zj9) gmsClient.t();
        ApiMetadata metadata = po3.b();
        Parcel parcel = service.e();
        ClassLoader classLoader = n59.a;
        parcel.writeStrongBinder(callback);
        // Each parcelable is preceded by a 1 marking it as present.
        parcel.writeInt(1);
        options.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        metadata.writeToParcel(parcel, 0);
        service.f(2, parcel);
    }
}
