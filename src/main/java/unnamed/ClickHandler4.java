/*
 * Runs one of three click actions, chosen by the kind fixed at construction, and casts the shared
 * owner object to the type that action needs. Kind 0 checks a Switchable and kind 1 forwards the
 * click to FolderBookmarkView. Any other kind closes a PasswordSyncDialog.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class ClickHandler4 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickHandler4(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object owner = this.owner;

        switch (kind) {
            case 0:
                Switchable switchable = (Switchable) owner;
                switchable.setChecked(true);
                return;

            case 1:
                FolderBookmarkView.onBackPressedClick((FolderBookmarkView) owner, view);
                return;

            default:
                // Any kind other than 0 or 1 lands here. Nothing happens while result is null. The
                // dismissed flag is set before the callback gets false, so a later click on the
                // same dialog does nothing.
                PasswordSyncDialog passwordSyncDialog = (PasswordSyncDialog) owner;
                if (!passwordSyncDialog.dismissed) {
                    DialogResult result = passwordSyncDialog.result;
                    if (result != null) {
                        passwordSyncDialog.dismissed = true;
                        Notifier.notifyResult(result.callback, false);
                        per.goweii.anylayer.Layer layer = passwordSyncDialog.layer;
                        if (layer != null) {
                            layer.dismiss(true);
                        }
                    }
                }
                return;
        }
    }
}
