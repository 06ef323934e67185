/*
 * Forwards an error to a ResultCallback6 on the given executor. If the check on the cancellation
 * signal returns true, the error is dropped instead.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;

public final class CancellableErrorCallback implements ExceptionCallback {

    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final ResultCallback6 callback;

    public CancellableErrorCallback(CancellationSignal cancellationSignal, Executor executor, ResultCallback6 callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onError(Exception error) {
        CredentialProviderPlayServicesImpl.Companion.getClass();
        // When this check is true, no notifier is posted, so the callback never hears of this
        // error.
        if (CredentialProviderPlayServicesImpl.a.a(cancellationSignal)) {
            return;
        }
        this.executor.execute(new ErrorNotifier(this.callback, error, 0));
    }
}
