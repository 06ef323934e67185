/*
 * A Binder callback that receives a Play services Status together with a PendingIntent; each call
 * may throw RemoteException.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface ResolutionCallback extends IInterface {
    void onResult(Status status, PendingIntent pendingIntent) throws RemoteException;
}
