/*
 * Sends one request to a remote service as a Binder transaction. accept receives the connected
 * client and a task source, wraps the task in a CredentialListCallback tied to the Fido2Client,
 * and writes the callback, the stored key and API metadata into a request parcel before
 * transacting it with code 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;

public final class CredentialListRequest implements ParcelableWriter {
    public final Fido2Client fido2Client;
    public final String key;

    public CredentialListRequest(Fido2Client fido2Client, String str) {
        this.fido2Client = fido2Client;
        this.key = str;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        TaskSource taskCompat = (TaskSource) obj2;
        ClientHandle client = (ClientHandle) obj;
        CredentialListCallback resultListener = new CredentialListCallback(this.fido2Client, taskCompat);
        RemoteServiceProxy2 service = (ServiceProxy) client.getService();
        ApiMetadata apiOptions = ApiMetadataFactory.create();
        Parcel _data = service.obtainRequestParcel();
        ClassLoader classLoader = ParcelHelper.classLoader;
        // Parcel fields carry no names, so this order must match the order the service reads:
        // callback binder, key string, then a 1 marking a present parcelable, followed by the
        // ApiMetadata itself.
        _data.writeStrongBinder(resultListener);
        _data.writeString(this.key);
        _data.writeInt(1);
        apiOptions.writeToParcel(_data, 0);
        service.transactRequest(4, _data);
    }
}
