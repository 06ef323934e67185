/*
 * Runs one of five unrelated actions on target, chosen by kind, so a single Runnable class can be
 * posted for each. Kind 0 reports a selector launch failure through the onError of the
 * controller's f callback, 1 hands the view to FolderBookmarkView.onMoveCommitted, 2 shows the
 * avatar upload success toast and dismisses the tip dialog, and 3 stops the read-aloud service's
 * player. Any other kind collapses the action view of the item held through the toolbar's M field.
 * target must have the type its kind casts to, or a ClassCastException is thrown.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;

import com.bifan.txtreaderlib.read.ReadAloudService;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class DispatchRunnable14 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable14(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                ResultCallback6<CreateCredentialResult, CreateCredentialError> callback = ((CreatePasswordCredentialController) target).f;
                callback.onError(new CreatePasswordCredentialFailure("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            }
            case 1: {
                FolderBookmarkView.onMoveCommitted((FolderBookmarkView) target);
                return;
            }
            case 2: {
                ToastUtils.showToast(((LoginActivity.AvatarUploadListener) target).activity.getString(R.string.avatar_upload_success));
                TipDialog.dismiss();
                return;
            }
            case 3: {
                ((ReadAloudService) target).player.stop();
                return;
            }
            default: {
                Toolbar.f presenter = ((Toolbar) target).M;
                androidx.appcompat.view.menu.f item = null;
                // Either link may be null, and then nothing is collapsed.
                if (presenter != null) {
                    item = presenter.b;
                }

                if (item != null) {
                    item.collapseActionView();
                }
                return;
            }
        }
    }
}
