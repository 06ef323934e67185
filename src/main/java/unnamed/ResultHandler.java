/*
 * Turns a restore-credential response into a RestoreResult, or into an error, and delivers either
 * one through the caller's Executor. The invoke method reads a JSON string from the response
 * bundle and requires it to be present, non-empty and parseable. The check on the cancellation
 * signal runs before either outcome is posted, and when that check returns true nothing is posted.
 * The invoke method returns Unit on every path.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;

import java.util.concurrent.Executor;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResultHandler implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final ResultCallback6 callback;

    public ResultHandler(RestoreOptions options, CancellationSignal cancellationSignal, Executor executor, ResultCallback6 callback) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object response) {
        Executor execution = this.executor;
        ResultCallback6 callback = this.callback;
        CancellationSignal cancellationSignal = this.cancellationSignal;
        CreateRestoreCredentialResponse mResponse = (CreateRestoreCredentialResponse) response;
        try {
            mResponse.getClass();
            // A missing key yields null, which becomes an ErrorResult that the outer catch
            // forwards as an error callback.
            String responseJson = mResponse.a.getString("androidx.credentials.BUNDLE_KEY_CREATE_RESTORE_CREDENTIAL_RESPONSE");
            if (responseJson == null) {
                throw new ErrorResult("The response bundle did not contain the response data. This should not happen.");
            }

            RestoreResult cres = new RestoreResult();

            if (responseJson.length() == 0) {
                throw new IllegalArgumentException("registrationResponseJson must not be empty, and must be a valid JSON");
            }
            try {
                // The parsed object is discarded, because parsing here only confirms that the text
                // is valid JSON.
                new JSONObject(responseJson);
            } catch (Exception e) {
                throw new IllegalArgumentException("registrationResponseJson must not be empty, and must be a valid JSON");
            }

            CredentialProviderPlayServicesImpl.Companion.getClass();
            if (CredentialProviderPlayServicesImpl.a.a(cancellationSignal)) {
                return Unit.INSTANCE;
            }
            // The result is posted on the given executor, so the callback runs wherever that
            // executor runs its tasks.
            execution.execute(() -> {
                callback.onResult(cres);
            });

        } catch (Exception e) {
            CredentialProviderPlayServicesImpl.Companion.getClass();
            if (CredentialProviderPlayServicesImpl.a.a(cancellationSignal)) {
                return Unit.INSTANCE;
            }
            // Every exception raised above, including the ErrorResult and IllegalArgumentException
            // thrown here, reaches the callback through CallbackErrorTask with 0 as its third
            // argument.
            execution.execute(new CallbackErrorTask(callback, e, 0));
        }
        return Unit.INSTANCE;
    }
}
