/*
 * Error callback that retries a credential request through another controller after an earlier
 * attempt fails. It scans the request's credential options in order. If any option is an
 * EmptyCustomView, it hands the request, cancellation signal, executor and callback to the sign-in
 * intent controller; otherwise it hands them to the begin-sign-in controller. The exception passed
 * in plays no part in choosing the path.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class CredentialSignInFallback implements ExceptionCallback {
    public final CredentialRequest request;
    public final GetCredentialController controller;
    public final ResultCallback6 callback;
    public final Executor executor;
    public final CancellationSignal cancellationSignal;

    public CredentialSignInFallback(final CredentialRequest request, final GetCredentialController controller, final ResultCallback6 callback, final Executor executor, final CancellationSignal cancellationSignal) {
        this.request = request;
        this.controller = controller;
        this.callback = callback;
        this.executor = executor;
        this.cancellationSignal = cancellationSignal;
    }

    @Override
    public final void onFailure(final Exception e) {
        // The context comes from the controller whose attempt failed, so the fallback controller
        // runs in that same context.
        final Context context = this.controller.e;
        final CredentialRequest request = this.request;
        final Iterator<s51> iterator = request.credentialOptions.iterator();
        ResultCallback6 callback;
        Executor executor;
        CancellationSignal cancellationSignal;
        // The callback, executor and signal are read again on each pass, but they never change
        // because the fields are final.
        while (true) {
            final boolean hasNext = iterator.hasNext();
            callback = this.callback;
            executor = this.executor;
            cancellationSignal = this.cancellationSignal;
            if (!hasNext) {
                break;
            }
            // An option of this type is served by the sign-in intent flow.
            if (iterator.next() instanceof EmptyCustomView) {
                new CredentialProviderGetSignInIntentController(context).g(request, cancellationSignal, executor, callback);
                // Returning here keeps the begin-sign-in path from starting as well.
                return;
            }
        }
        // Reached only when no option matched, which includes an empty options list.
        new CredentialProviderBeginSignInController(context).g(request, cancellationSignal, executor, callback);
    }
}
