/*
 * Runnable that reports a failure in one of two ways, chosen by type. Type 0 sends an ErrorResult
 * to the callback of a CreatePasswordCredentialController. Any other type shows a server-error
 * toast through the login callback's outer activity and dismisses the TipDialog.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;
import androidx.credentials.exceptions.CreateCredentialException;
import com.norvanex.moduleuser.ui.activitys.LoginActivity$LoginCallback;

public final class ErrorNotifier2 implements Runnable {
    public final int type;
    public final Object target;

    public ErrorNotifier2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ResultCallback6<CreateCredentialResult, CreateCredentialException> callback = ((CreatePasswordCredentialController)target).f;
                if (callback != null) {
                    callback.onError(new ErrorResult("No provider data returned."));
                    return;
                }
                // A null callback field ends in throwUninitialized with the name "callback", and
                // no error is delivered.
                Objects2.throwUninitialized("callback");
                throw null;
            }
            default: {
                // The message is looked up through this$0, the activity that encloses the login
                // callback.
                ToastUtils.showToast(((LoginActivity$LoginCallback)target).this$0.getString(R.string.server_response_error));
                TipDialog.dismiss();
                return;
            }
        }
    }
}
