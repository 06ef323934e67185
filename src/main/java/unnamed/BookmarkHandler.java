/*
 * Main-thread Handler owned by the bookmark fragment; it turns message codes into UI work, and the
 * fragment also posts plain runnables to it. Code 1 draws the root list that the worker stored in
 * sortedBookmarks. Code 3 shows a login prompt whose button goes through LoginPromptListener, and
 * code 5 shows a tip dialog. Code 2 notifies a thread waiting on the list view's monitor, and any
 * other code does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduleuser.R;

public final class BookmarkHandler extends Handler {
    public final BookmarkListFragment2 fragment;

    public BookmarkHandler(BookmarkListFragment2 bookmarkListFragment2) {
        this.fragment = bookmarkListFragment2;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                if (what != 3) {
                    if (what == 5) {
                        MessageDialog.show((AppCompatActivity) this.fragment.context, this.fragment.getString(R.string.tip), this.fragment.context.getString(R.string.YunBookmarksListActivity_tip1));
                    }
                } else {
                    new AlertDialog.Builder(this.fragment.getContext()).setMessage(this.fragment.context.getResources().getString(R.string.YunBookmarksListActivity_tip3)).setPositiveButton(R.string.gologin, new LoginPromptListener(this)).show();
                }
            } else {
                synchronized (Thread.currentThread()) {
                    try {
                        synchronized (this.fragment.recyclerView) { this.fragment.recyclerView.notify(); }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (this.fragment.rootView != null) {
            // A message can arrive before onLoadData has bound the views, so they are bound here
            // on demand. When rootView is null nothing is drawn at all.
            if (this.fragment.recyclerView == null) {
                this.fragment.initViews();
            }
            this.fragment.sortAndShow(this.fragment.sortedBookmarks);
        }
    }
}
