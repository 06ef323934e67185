/*
 * Reports the value held in a ValueRef as an error to the callback returned by the controller's
 * e().
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

public final class SignInRunnable implements Runnable {
    public final CredentialProviderBeginSignInController this$0;
    public final ValueRef $result;

    public SignInRunnable(CredentialProviderBeginSignInController credentialProviderBeginSignInController, ValueRef valueRef) {
        this.this$0 = credentialProviderBeginSignInController;
        this.$result = valueRef;
    }

    /**
     * element is read when run executes, so any write to it made before then is the value
     * reported.
     */
    @Override
    public final void run() {
        ((CredentialCallback) this.this$0.e()).onError(this.$result.element);
    }
}
