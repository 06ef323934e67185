package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norvanex.moduleplayer.superplay.IptvActivity;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

/**
 * Serves two kinds of targets. kind selects the branch, and target must be the type that branch
 * casts to.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public ClickDispatcher2(KeyEvent.Callback arg0, int arg1) {
        this.kind = arg1;
        target = arg0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FolderBookmarkView.onSearchClearClick((FolderBookmarkView) target, view);
                return;
            default:
                IptvActivity iptvActivity = (IptvActivity) target;
                // With a source already chosen, a click reloads it. Otherwise the editor opens
                // with no source.
                if (iptvActivity.currentSource != null) {
                    iptvActivity.loadSource(true);
                    return;
                } else {
                    iptvActivity.editSource(null);
                    return;
                }
        }
    }
}
