/*
 * Wraps one of two deferred calls in a Runnable, chosen by mode. Mode 0 passes a credential
 * response to the result callback from the controller's d(). Any other mode passes a GeckoResult
 * and an IBinder to GeckoProcessManager.s. Both arguments are stored untyped and cast only in run,
 * so each mode must be paired with arguments of matching type.
 */
package unnamed;

import android.os.IBinder;

import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import org.mozilla.gecko.process.GeckoProcessManager;
import org.mozilla.geckoview.GeckoResult;
import androidx.credentials.CreateCredentialResponse;

public final class DispatchRunnable2 implements Runnable
{
    public final int mode;
    public final Object first;
    public final Object second;

    public DispatchRunnable2(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0: {
                // A mismatched argument fails with ClassCastException here, when the runnable
                // executes, not when it is built.
                CreateDigitalCredentialController controller = (CreateDigitalCredentialController)first;
                CreateCredentialResponse response = (CreateCredentialResponse)second;
                controller.d().onResult(response);
                break;
            }
            default: {
                GeckoProcessManager.s((GeckoResult) first, (IBinder) second);
                break;
            }
        }
    }
}
