/*
 * Client for a FIDO2 privileged API, declared through a static descriptor, with a helper that
 * sends request 3 to the bound service. accept wraps the caller's callback in a FidoResultCallback
 * tied to the client. It then writes that binder and the API metadata into a request parcel and
 * transacts it.
 */
package unnamed;


import com.norvanex.modulecommon.ApiClient;
import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;

public final class Fido2Client2 extends ApiClient<ApiDescriptor.Options.None> {

   public static final ApiDescriptor PRIVILEGED_API;

   public Fido2Client2(Context context, ApiDescriptor api, ApiDescriptor.Options options, ApiClient.Builder builder) {
      super(context, api, options, builder);
   }

   static {
      ApiDescriptor.Key key = new ApiDescriptor.Key<>();
      // The descriptor pairs the API name with a PrivilegedClientBuilder and a Key that is created
      // once, at class load.
      PRIVILEGED_API = new ApiDescriptor<>("Fido.FIDO2_PRIVILEGED_API", new PrivilegedClientBuilder(), key);
   }

   /** Sends the FIDO2 request for this client through the service binder (request 3). */
   public static void accept(Fido2Client2 client, Object clientArg, Object callbackArg) throws RemoteException {
      CallbackHolder2 callback = (CallbackHolder2) callbackArg;

      FidoClientImpl clientImpl = (FidoClientImpl) clientArg;
      FidoResultCallback resultCallback = new FidoResultCallback(client, callback);
      BinderProxyBase service = (FidoServiceProxy) clientImpl.getService();
      ApiMetadata metadata = ApiMetadataProvider.get();
      Parcel parcel = service.obtainRequestParcel();
      ClassLoader classLoader = ParcelHelper.classLoader;
      // Fields go in the order binder, marker, metadata. A Parcel is read back positionally, so
      // this order must match what the service reads.
      parcel.writeStrongBinder(resultCallback);
      // Writing 1 before a parcelable is the usual binder marker that a non-null object follows.
      parcel.writeInt(1);
      metadata.writeToParcel(parcel, 0);
      service.transactRequest(3, parcel);
   }
}
