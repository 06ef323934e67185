package unnamed;

import android.app.Dialog;
import android.view.View;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.IptvSource;
import com.norvanex.moduleplayer.superplay.IptvActivity;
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
            case 1: {
                IptvActivity iptvActivity = (IptvActivity)this.target;
                IptvSource source = iptvActivity.previewSource;
                // Saving is offered only while the previewed source is still the current one.
                if (source != null && iptvActivity.currentSource == source) {
                    com.norvanex.moduleplayer.superplay.IptvDialogs.showSaveSourceDialog(iptvActivity, iptvActivity.getString(R.string.iptv_save_source), iptvActivity.getString(R.string.iptv_save_source_desc), source.name, source.url, new SaveSourceCallback(iptvActivity, source));
                }
                return;
            }
            // Action 0 falls out of the switch to the home-button handler. Any unlisted action
            // dismisses a Dialog.
            case 0: 
        }
        FolderBookmarkView.onHomeNodeClick((FolderBookmarkView)this.target, view);
    }
}
