/*
 * Credential backend contract: an availability check, plus create and get operations. Each
 * operation takes a context, a request, a cancellation signal, an executor and a typed callback
 * for success or failure.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.CreateCredentialResponse;

public interface CredentialProvider {
    boolean isAvailableOnDevice();

    /**
     * Results arrive through resultCallback, typed with the create response and the create
     * exception.
     */
    void onCreateCredential(Context context, SettingsBase request, CancellationSignal cancellationSignal, Executor executor, ResultCallback6<CreateCredentialResponse, CreateCredentialException> resultCallback);

    void onGetCredential(Context context, CredentialRequest request, CancellationSignal cancellationSignal, Executor executor, ResultCallback6<ValueHolder2, SignInTask> resultCallback);
}
