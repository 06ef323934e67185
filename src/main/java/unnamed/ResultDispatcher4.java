/*
 * Runnable that branches on caseIndex. Case 0 treats the payload as a public-key credential
 * creation controller and reports an internal creation error to its callback; every other index
 * returns without doing anything.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.CreateCredentialResponse;

public final class ResultDispatcher4 implements Runnable {
    public final int caseIndex;
    public final Object payload;

    public ResultDispatcher4(Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = caseIndex;
        Object obj = payload;
        switch (i) {
            case 0:
                // The controller's callback field f must already be set; if it is null, Kotlin's
                // uninitialized-property exception naming "callback" is thrown, and the line after
                // it is never reached.
                ResultCallback6<CreateCredentialResponse, CreateCredentialException> callback = ((CredentialProviderCreatePublicKeyCredentialController) obj).f;
                if (callback == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                // The error wraps an InternalCredentialError with a message about null response
                // bytes from the FIDO module.
                callback.onError(new CreatePublicKeyCredentialError(new InternalCredentialError(), "Upon handling create public key credential response, fido module giving null bytes indicating internal error"));
                return;
            default:
                return;
        }
    }
}
