package unnamed;

import android.view.View;

/**
 * Click dispatcher: kind 1 sets NightModeDialog to eye-care mode. (Kind 2, the bookmark-sync
 * sheet's close button, belongs to BookmarkSyncLayerListener, which stays out.)
 */
public final class OnSyncCloseClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnSyncCloseClick(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((NightModeDialog) this.target).applyMode(3);
                break;
        }
    }
}
