/*
 * Reports a throwable to the controller's callback as an f51 error with an UnknownCause and the
 * throwable's message, as a Runnable so it can be posted to a thread.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CredentialErrorRunnable implements Runnable {

    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final Throwable error;

    public CredentialErrorRunnable(CredentialProviderCreatePublicKeyCredentialController controller, Throwable error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public final void run() {
        // The message passed on may be null if the throwable has none.
        controller.callback.onError(new f51(new UnknownCause(), error.getMessage()));
    }
}
