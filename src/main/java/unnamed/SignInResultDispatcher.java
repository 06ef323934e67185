/*
 * When run, passes the stored sign-in task to the object returned by the controller's e() call.
 * Both the controller and the task are bound at construction, so the call can be posted for later.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

public final class SignInResultDispatcher implements Runnable {
    public final CredentialProviderBeginSignInController controller;
    public final SignInTask task;

    public SignInResultDispatcher(CredentialProviderBeginSignInController controller, SignInTask task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public final void run() {
        this.controller
                .e()
                .a(task);
    }
}
