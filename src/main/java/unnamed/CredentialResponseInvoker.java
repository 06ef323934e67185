/*
 * Function adapter that captures a cancellation signal, an executor and a result callback. When
 * invoked, it passes them, together with its argument, to a lambda in the Play Services credential
 * provider implementation and returns that lambda's result.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function1;

public final class CredentialResponseInvoker implements Function1 {
    public final CancellationSignal cancellationSignal;
    public final Executor executor;
    public final ResultCallback6 callback;

    public CredentialResponseInvoker(CancellationSignal cancellationSignal, Executor executor, ResultCallback6 resultCallback6) {
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
        this.callback = resultCallback6;
    }

    @Override
    public final Object invoke(Object obj) {
        ResultCallback6 resultCallback6 = this.callback;
        // The argument is cast to Void, so any non-null argument of another type throws a
        // ClassCastException.
        return CredentialProviderPlayServicesImpl.$r8$lambda$CkXA6uyZF5r3Uy4uE_kF2MrG3TY(this.cancellationSignal, this.executor, resultCallback6, (Void) obj);
    }
}
