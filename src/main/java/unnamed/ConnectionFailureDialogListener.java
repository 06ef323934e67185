/*
 * Abstract base that subclasses fill in to handle a failed connection, given its result and
 * request code, and a cancelled dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionFailureDialogListener extends DefaultSources implements DialogInterface.OnCancelListener {
    public abstract void onConnectionFailed(ConnectionResult connectionResult, int requestCode);

    protected ConnectionFailureDialogListener() {
        super(0);
    }
}
