/*
 * Click listener that branches on kind; only kind 0 is handled, by casting target to
 * FolderBookmarkView and calling its static search-clear handler with the clicked view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

/**
 * Serves the bookmark view's search clear. (The other kind, IptvActivity's refresh, is
 * IptvActivity.onRefreshClick.)
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    /**
     * Cast per kind in onClick, so kind 0 must come with a FolderBookmarkView or the click throws
     * ClassCastException.
     */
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
        }
    }
}
