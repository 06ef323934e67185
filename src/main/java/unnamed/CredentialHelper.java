/*
 * Forwards a credential creation request to CredentialManager, with the result delivered on the
 * given executor to the supplied OutcomeReceiver.
 */
package unnamed;

import android.content.Context;
import android.credentials.CreateCredentialRequest;
import android.credentials.CredentialManager;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class CredentialHelper {
    public static void createCredential(CredentialManager manager,
                                        Context context,
                                        CreateCredentialRequest request,
                                        Executor executor,
                                        OutcomeReceiver callback) {
        // The null argument is the cancellation signal, so the request cannot be cancelled from
        // here.
        manager.createCredential(context, request, null, executor, callback);
    }
}
