package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

/**
 * Runs one of two jobs chosen by type: 0 delivers a create-password response; any other value runs
 * a chained operation.
 */
public final class ResultDispatchTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public ResultDispatchTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        switch (this.type) {
            case 0: {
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
                return;
            }
            default: {
                ChainedOperation operation = (ChainedOperation) first;
                OperationInput input = (OperationInput) second;
                // Exceptions from runWith go to the operation's fail method instead of propagating
                // out of run.
                try {
                    operation.runWith(input);
                } catch (Exception e) {
                    e.toString();
                    operation.fail(e);
                }
                return;
            }
        }
    }
}
