package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

/** androidx.credentials' create-password result delivery (was case 0 of ResultDispatchTask). */
public final class CreatePasswordResultTask implements Runnable {
    public final Object first;
    public final Object second;

    public CreatePasswordResultTask(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        // Hands the create-password response to the controller's callback
        CredentialProviderCreatePasswordController controller = (CredentialProviderCreatePasswordController) first;
        PasswordCreationResponse response = (PasswordCreationResponse) second;
        CredentialResultCallback<CredentialCreationResponse, CredentialCreationException> callback = controller.callback;
        // An unset callback throws the uninitialized-property exception; the throw null
        // after it is never reached.
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        callback.onResult(response);
    }
}
