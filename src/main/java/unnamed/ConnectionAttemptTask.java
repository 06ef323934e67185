/*
 * Reports the outcome of a connection attempt to the client's i.a callback. A success passes the
 * fixed ConnectionResult.f, and a failure passes the given result on unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionAttemptTask extends BaseConnectionTask {
    public final ju client;

    public ConnectionAttemptTask(ju gmsClient, int i, Bundle bundle) {
        super(gmsClient, i, bundle);
        this.client = gmsClient;
    }

    @Override
    public final boolean handleSuccess() {
        // The success path sends the same callback a constant, so the listener cannot tell it
        // apart from a failure except by the result's value.
        this.client.i.a(ConnectionResult.f);
        return true;
    }

    @Override
    public final void handleFailure(ConnectionResult connectionResult) {
        ju gmsClient = this.client;
        gmsClient.i.a(connectionResult);
        System.currentTimeMillis();
    }
}
