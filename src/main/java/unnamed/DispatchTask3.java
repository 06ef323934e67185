/*
 * Runnable that delivers a deferred result chosen by kind: kind 0 reports a
 * CreateCredentialException to a create-password controller's callback, and any other kind passes
 * a list to DesktopBookmarkView.dispatchSaveToLocal.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

import java.io.Serializable;
import java.util.ArrayList;
import androidx.credentials.exceptions.CreateCredentialException;

public final class DispatchTask3 implements Runnable {

    public final int kind;
    public final Object target;
    public final Serializable payload;

    public DispatchTask3(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Serializable payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0:
                // target and payload must match kind, or these casts throw ClassCastException.
                CredentialProviderCreatePasswordController credentialProviderCreatePasswordController = (CredentialProviderCreatePasswordController) target;
                CreateCredentialException createCredentialFailure = (CreateCredentialException) payload;
                ResultCallback6 resultCallback6 = credentialProviderCreatePasswordController.f;
                // A null callback is reported through Objects2 with the property name callback; if
                // that call returns, throw null raises a NullPointerException, so onError is never
                // called on null.
                if (resultCallback6 == null) {
                    Objects2.throwUninitializedProperty("callback");
                    throw null;
                }
                resultCallback6.onError(createCredentialFailure);
                break;
            default:
                DesktopBookmarkView.dispatchSaveToLocal((DesktopBookmarkView) target, (ArrayList) payload);
                break;
        }
    }
}
