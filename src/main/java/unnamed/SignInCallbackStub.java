/*
 * Binder stub for sign-in callbacks. It dispatches incoming transactions by code, reading each
 * Status or account parcelable and checking that the parcel was fully consumed. Results for codes
 * 102 and 103 go to onComplete and onResult and are acknowledged with an empty reply.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbackStub extends ServiceBinderBase implements StatusCallback {
   public SignInCallbackStub(String interfaceName) {
      super(interfaceName);
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
      switch (code) {
         case 101:
            // Code 101 reads an account and a status only to consume the parcel; neither value is
            // forwarded, and only SignInLogger is notified.
            GoogleSignInAccount account = (GoogleSignInAccount) ParcelHelper2.readParcelable(data, GoogleSignInAccount.CREATOR);
            Status status = (Status) ParcelHelper2.readParcelable(data, Status.CREATOR);
            ParcelHelper2.ensureFullyRead(data);
            SignInLogger.report();
            // Returning false tells the caller that this code was not handled, so no reply is
            // written for it.
            return false;
         case 102:
            Status completeStatus = (Status) ParcelHelper2.readParcelable(data, Status.CREATOR);
            ParcelHelper2.ensureFullyRead(data);
            onComplete(completeStatus);
            // Writing no exception gives the caller an empty, successful reply.
            reply.writeNoException();
            return true;
         case 103:
            Status resultStatus = (Status) ParcelHelper2.readParcelable(data, Status.CREATOR);
            ParcelHelper2.ensureFullyRead(data);
            onResult(resultStatus);
            reply.writeNoException();
            return true;
         default:
            // Unknown codes return false so they are not treated as handled.
            return false;
      }
   }
}
