package unnamed;

import android.app.Dialog;
import android.view.View;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

/**
 * One listener for several targets. action selects both the target's type and the behaviour, so
 * the pair must match or the cast throws.
 */
public final class ClickDispatcher
implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                ((Dialog)this.target).dismiss();
                return;
            }
            case 2: {
                ((PasswordSyncDialog)this.target).onSyncChoice(1);
                return;
            }
            // Action 1 (the IPTV screen's preview save) is unnamed.PreviewSaveClickListener.
            // Action 0 falls out of the switch to the home-button handler. Any unlisted action
            // dismisses a Dialog.
            case 0: 
        }
        FolderBookmarkView.onHomeNodeClick((FolderBookmarkView)this.target, view);
    }
}
