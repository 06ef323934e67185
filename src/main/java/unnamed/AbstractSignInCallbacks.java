/*
 * Receives sign-in callback transactions on a Binder stub and dispatches them by transaction code.
 * Each recognised code unmarshals its typed arguments from the incoming parcel in a fixed order
 * and then checks that nothing is left unread. Code 8 is the branch that hands work on: it builds
 * a SignInCompleteTask from the parsed zak and posts it to the handler of the SignInCallbacks
 * instance this object must also be.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class AbstractSignInCallbacks extends BinderStub {
    public AbstractSignInCallbacks(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // Codes 3, 4, 6, 7, 8 and 9 all end at the shared reply below; any other code returns
        // false without touching the reply.
        switch (code) {
            case 3:
                // Reads happen in the order the sender wrote the arguments, so for code 3 the
                // ConnectionResult must come before the zaa.
                ConnectionResult connectionResult = (ConnectionResult) ParcelHelper.createTypedObject(data, ConnectionResult.CREATOR);
                zaa zaaVar = (zaa) ParcelHelper.createTypedObject(data, zaa.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 4:
                Status status = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 6:
                Status status2 = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 7:
                Status status3 = (Status) ParcelHelper.createTypedObject(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.createTypedObject(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            case 8:
                zak zakVar = (zak) ParcelHelper.createTypedObject(data, zak.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                // The cast requires the concrete subclass to be a SignInCallbacks; any other
                // subclass makes code 8 throw ClassCastException.
                SignInCallbacks callbacks = (SignInCallbacks) this;
                SignInCompleteTask task = new SignInCompleteTask(callbacks, zakVar);
                // Posting moves the completion work off the binder thread onto the handler's
                // thread.
                callbacks.handler.post(task);
                break;
            case 9:
                zag zagVar = (zag) ParcelHelper.createTypedObject(data, zag.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
