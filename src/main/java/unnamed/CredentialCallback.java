/*
 * One callback class serves two roles, and each method casts the two untyped fields to the types
 * it needs. In onFailure, a FIDO registration error becomes a CreateCredentialException that is
 * posted to the controller's executor, unless the cancellation check returns true. In onResponse,
 * a pending result is attached to a player together with a listener that wraps the response
 * handler and the request's target.
 */
package unnamed;


import com.google.android.gms.common.api.ApiException;
import com.google.android.exoplayer2.Player;
import kotlin.Unit;
import android.os.CancellationSignal;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import java.util.concurrent.Executor;
import androidx.credentials.exceptions.CreateCredentialException;

// Shared by two callbacks; what the fields hold depends on the one in use.
public final class CredentialCallback implements ExceptionCallback, Callbacks.ResponseListener {
    /**
     * In onFailure this is a CancellationSignal; in onResponse it is a Player.
     */
    public final Object signal;
    /**
     * In onFailure this is the create-public-key controller; in onResponse it is a RequestHolder.
     */
    public final Object controller;

    public CredentialCallback(Object controller, Object signal) {
        this.controller = controller;
        this.signal = signal;
    }

    public void onFailure(Exception exception) {
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = (CredentialProviderCreatePublicKeyCredentialController) controller;
        CancellationSignal cancellationSignal = (CancellationSignal) signal;
        FidoErrorMapper.Mapper mapper = FidoErrorMapper.INSTANCE;
        String name;
        // An ApiException whose status code is in INTERRUPTED_CODES maps to CREATE_INTERRUPTED.
        // Every other exception, including one that is not an ApiException, maps to
        // CREATE_UNKNOWN.
        if (exception instanceof ApiException) {
            mapper.getClass();
            if (FidoErrorMapper.INTERRUPTED_CODES.contains(((ApiException) exception).getStatusCode())) {
                name = "CREATE_INTERRUPTED";
            } else {
                name = "CREATE_UNKNOWN";
            }
        } else {
            name = "CREATE_UNKNOWN";
        }

        String message = "During create public key credential, fido registration failure: " + exception.getMessage();
        mapper.getClass();
        CreateCredentialException mapToBasicFailure = FidoErrorMapper.Mapper.toFailure(name, message);
        CredentialProviderPlayServicesImpl.Companion.getClass();
        // If this check returns true for the signal, the failure is dropped and never posted.
        if (CredentialProviderPlayServicesImpl.a.a(cancellationSignal)) {
            return;
        }

        Executor executor = credentialProviderCreatePublicKeyCredentialController.g;
        // The failure task runs on the controller's executor, not on the calling thread.
        if (executor != null) {
            executor.execute(new CreatePublicKeyCallbackTask(credentialProviderCreatePublicKeyCredentialController, mapToBasicFailure));
            Unit unit = Unit.INSTANCE;
        } else {
            // A null executor is reported as uninitialized. If that helper returns, throw null
            // raises a NullPointerException.
            Objects2.throwUninitialized("executor");
            throw null;
        }
    }

    public void onResponse(Object obj, ResponseHandler responseHandler) {
        BasePendingResult basePendingResult = (BasePendingResult) obj;
        RequestHolder requestHolder = (RequestHolder) controller;
        Player player = (Player) signal;
        basePendingResult.attach(player, new BasePendingResult.Listener(responseHandler, requestHolder.target));
    }
}
