package unnamed;

import android.view.View;

/**
 * Click dispatcher: kind 0 opens the news page from the hot-search card, kind 1 sets NightModeDialog
 * to follow the system, kind 2 is DownloadPathDialog's confirm. (Kind 3, the bookmark-sync sheet's
 * cloud-to-local button, belongs to BookmarkSyncLayerListener, which stays out.)
 */
public final class OnIgnoreClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnIgnoreClick(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((HotSearchViewHolder) this.target).openNewsPage();
                break;
            case 1:
                ((NightModeDialog) this.target).applyMode(2);
                break;
            case 2:
                ((DownloadPathDialog) this.target).onConfirm();
                break;
        }
    }
}
