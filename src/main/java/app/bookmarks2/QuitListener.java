/*
 * Confirm handler whose click ends the app by calling quit on the context returned by
 * BaseApplication.getAppContext(). It is built with the bookmark layer.
 */
package app.bookmarks2;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

class QuitListener implements OnDialogButtonClickListener {

    final BookmarkLayer bookmarkLayer;

    QuitListener(final BookmarkLayer bookmarkLayer) {
        this.bookmarkLayer = bookmarkLayer;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        BaseApplication.getAppContext().quit();
        return false;
    }
}
