/*
 * Static helper that forwards a creation request to the platform CredentialManager with no
 * cancellation signal; the outcome is delivered to the receiver on the given executor.
 */
package unnamed;

import android.content.Context;
import android.credentials.CreateCredentialRequest;
import android.credentials.CredentialManager;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class CredentialCreator {
    public static void createCredential(final CredentialManager credentialManager, final Context context, final CreateCredentialRequest request, final Executor executor, final OutcomeReceiver outcomeReceiver) {
        credentialManager.createCredential(context, request, null, executor, outcomeReceiver);
    }
}
