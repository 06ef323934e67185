package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

/**
 * Reports a selector launch failure to the credential controller's callback. Moved out of
 * LoadBookmarksTask (its bookmark overview case is the only one its callers start).
 */
public final class SelectorLaunchFailureTask implements Runnable {
    public final Object target;

    public SelectorLaunchFailureTask(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
                CredentialProviderCreatePasswordController controller = (CredentialProviderCreatePasswordController) target;
                ResultCallback6 callback = controller.f;
                // A null callback throws. The throw null afterwards ensures the branch stops even
                // if the helper returns.
                if (callback == null) {
                    Objects2.throwUninitializedPropertyAccess("callback");
                    throw null;
                }

                String message = "Failed to launch the selector UI. ";
                String hint = "Hint: ensure the `context` parameter is an Activity-based context.";
                message = message.concat(hint);
                ErrorResult error = new ErrorResult(message);
                callback.onError(error);
    }
}
