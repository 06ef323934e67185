/*
 * Runnable that delivers a stored CreateCredentialException to the controller's callback through
 * onError.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.exceptions.CreateCredentialException;

public final class CreatePublicKeyCallbackTask implements Runnable {
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CreateCredentialException response;

    public CreatePublicKeyCallbackTask(CredentialProviderCreatePublicKeyCredentialController controller, CreateCredentialException response) {
        this.controller = controller;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResultCallback6<CreateCredentialOutcome, CreateCredentialException> callback = controller.callback;
        // An unset callback is reported as an uninitialized property, and the throw null after it
        // ensures control never reaches onError with a null callback.
        if (callback == null) {
            Objects2.throwUninitializedProperty("callback");
            throw null;
        }
        callback.onError(response);
    }
}
