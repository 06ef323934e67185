package unnamed;

import android.view.View;

/**
 * Click dispatcher: kind 0 sets NightModeDialog's dark mode, kind 1 is DownloadPathDialog's cancel.
 * (Kind 2, the bookmark-sync sheet's merge button, belongs to BookmarkSyncLayerListener, which stays out.)
 */
public final class OnMergeDialogClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnMergeDialogClick(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((NightModeDialog) this.target).applyMode(1);
                break;
            case 1:
                ((DownloadPathDialog) this.target).dismiss();
                break;
        }
    }
}
