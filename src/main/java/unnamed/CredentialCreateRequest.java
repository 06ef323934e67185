/*
 * Sends a FIDO2 credential-creation request over a GMS client binder. accept builds a callback
 * stub tied to the completion source and callback holder, then writes the stub, the creation
 * options and the default API metadata into a request parcel. It transacts that parcel with code
 * 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;

public final class CredentialCreateRequest implements ParcelableWriter {
    public final Fido2Client2 completionSource;
    public final BrowserPublicKeyCredentialCreationOptions creationOptions;

    public CredentialCreateRequest(Fido2Client2 completionSource, BrowserPublicKeyCredentialCreationOptions creationOptions) {
        this.completionSource = completionSource;
        this.creationOptions = creationOptions;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // obj is expected to be the Fido2ClientImpl and obj2 the callback holder; any other types
        // fail these casts.
        CallbackHolder2 callbackHolder = (CallbackHolder2) obj2;
        GmsClient gmsClient = (Fido2ClientImpl) obj;
        CredentialCallbackStub callbackStub = new CredentialCallbackStub(this.completionSource, callbackHolder);
        RemoteServiceProxy2 remoteServiceProxy2 = (Fido2ServiceProxy) gmsClient.getService();
        ApiMetadata apiMetadata = ApiMetadataProvider.getDefault();
        Parcel parcelObtainRequestParcel = remoteServiceProxy2.obtainRequestParcel();
        ClassLoader classLoader = ParcelHelper.classLoader;
        // The write order must match the order the service reads: callback binder, creation
        // options, then API metadata.
        parcelObtainRequestParcel.writeStrongBinder(callbackStub);
        // Each 1 flags the parcelable that follows as present, following the AIDL convention for
        // non-null parcelable arguments.
        parcelObtainRequestParcel.writeInt(1);
        this.creationOptions.writeToParcel(parcelObtainRequestParcel, 0);
        parcelObtainRequestParcel.writeInt(1);
        apiMetadata.writeToParcel(parcelObtainRequestParcel, 0);
        remoteServiceProxy2.transactRequest(1, parcelObtainRequestParcel);
    }
}
