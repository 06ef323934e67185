/*
 * Binder interface receiving a Status through two callbacks, each able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onResult(Status status) throws RemoteException;
    void onComplete(Status status) throws RemoteException;
}
