/*
 * On confirm, shows a wait dialog and deletes every local bookmark. Two seconds later it posts
 * ShowRestartPromptTask, which asks the user to quit the app.
 */
package app.bookmarks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import app.browse.BookmarkStore;

class ChangeConfirmClickListener implements OnDialogButtonClickListener {
    final MenuListener menu;

    ChangeConfirmClickListener(final MenuListener menu) {
        this.menu = menu;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        WaitDialog.show((AppCompatActivity) this.menu.fragment.context, "loading...");
        BookmarkStore.deleteAllBookmarks();
        // The task is posted on the application handler rather than the fragment's view, so the
        // click handler returns at once.
        BaseApplication.getAppContext().getHandler().postDelayed(new ShowRestartPromptTask(this), 2000L);
        return false;
    }
}
