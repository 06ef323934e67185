/*
 * On click, shows the fragment's root view, then 300 ms later applies the stored visible flag to
 * search through DelayedActionTask.
 */
package app.bookmarks;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class DelayedActionClickListener implements OnDialogButtonClickListener {
    final BookmarkListFragment fragment;
    final boolean visible;

    DelayedActionClickListener(final BookmarkListFragment fragment, final boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        this.fragment.showRoot();
        // The task is posted on rootView, so it runs on the UI thread after showRoot has already
        // been called.
        this.fragment.rootView.postDelayed(new DelayedActionTask(this), 300L);
        return false;
    }
}
