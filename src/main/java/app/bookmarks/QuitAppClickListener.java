/*
 * The OK handler for the restart prompt shown after bookmarks were deleted. It quits the app
 * through BaseApplication's context.
 */
package app.bookmarks;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

class QuitAppClickListener implements OnDialogButtonClickListener {
    final ShowRestartPromptTask task;

    QuitAppClickListener(final ShowRestartPromptTask task) {
        this.task = task;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        BaseApplication.getAppContext().quit();
        return false;
    }
}
