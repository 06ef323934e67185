/*
 * Confirm handler for the prompt that toggleSearch shows when search is opened outside the root.
 * It switches to the root list, then calls toggleSearch again with the saved flag 300 ms later
 * through SearchToggleRunnable.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class SearchToggleDialogListener implements OnDialogButtonClickListener {
    public final BookmarkListFragment2 fragment;
    public final boolean searchOn;

    public SearchToggleDialogListener(BookmarkListFragment2 fragment, boolean z) {
        this.fragment = fragment;
        this.searchOn = z;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        fragment.showRootBookmarks(false);
        // currentBookmark is reset on the worker, so it must be "0" before the delay ends, or the
        // prompt appears again.
        fragment.rootView.postDelayed(new SearchToggleRunnable(this), 300L);
        return false;
    }
}
