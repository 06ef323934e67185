/*
 * Google sign-in API call whose result is the Status itself. Executing it sends binder transaction
 * 102 to the sign-in service, carrying a status callback bound to this call and the client's
 * GoogleSignInOptions.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public final class SignInOperation extends GoogleSignInApiCall {
    public SignInOperation(ApiClientWrapper apiClient) {
        super(apiClient);
    }

    @Override
    public final ApiResult toResult(Status status) {
        return status;
    }

    @Override
    public final void doExecute(Api.ClientBase clientBase) throws RemoteException {
        SignInServiceClient signInServiceClient = (SignInServiceClient) clientBase;
        BaseBinderProxy service = (SignInServiceProxy) signInServiceClient.getService();
        StatusResultCallback2 callback = new StatusResultCallback2(this);
        GoogleSignInOptions googleSignInOptions = signInServiceClient.options;
        Parcel data = service.obtainParcel();
        int token = ParcelCodec.token;
        // The parcel holds the callback binder first and the options second.
        data.writeStrongBinder(callback);
        ParcelCodec.writeParcelable(data, googleSignInOptions);
        service.transact(102, data);
    }

}
