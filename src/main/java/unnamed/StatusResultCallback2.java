/*
 * Hands the Status given to onStatus, unchanged, to the wrapped SignInOperation as its result.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback2 extends ResultCallback11 {

    public final SignInOperation delegate;


    public StatusResultCallback2(SignInOperation signInOperation) {
        this.delegate = signInOperation;
    }


    @Override
    public final void onStatus(Status status) throws RemoteException {
        delegate.setResult(status);
    }
}
