/*
 * Runnable that carries out one of two posted actions, chosen by kind. Kind 0 delivers a
 * registration response to the create-public-key controller's callback; any other kind sends a
 * save-result message to a desktop bookmark view. first and second are untyped and cast per kind,
 * so the caller must pair them correctly with kind.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.CreateCredentialResponse;

public final class DispatchRunnable22 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable22(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController controller = (CredentialProviderCreatePublicKeyCredentialController) this.first;
                RegistrationResponse2 response = (RegistrationResponse2) this.second;
                ResultCallback6<CreateCredentialResponse, CreateCredentialException> resultCallback = controller.f;
                // A callback that was never set raises the uninitialized-property error. The
                // following throw null makes sure this branch never reaches onResult with a null
                // callback.
                if (resultCallback == null) {
                    Equality.throwUninitializedProperty("callback");
                    throw null;
                }
                resultCallback.onResult(response);
                return;
            // Every kind other than 0 takes this branch, with first as the view and second as the
            // message text.
            default:
                DesktopBookmarkView.dispatchSaveResultMessage((DesktopBookmarkView) this.first, (String) this.second);
                return;
        }
    }
}
