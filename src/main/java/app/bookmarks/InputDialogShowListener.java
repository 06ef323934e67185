/*
 * When an InputDialog is shown, waits 500 ms on the application handler and then opens the soft
 * keyboard through ShowKeyboardTask. Other dialog types are ignored.
 */
package app.bookmarks;

import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

class InputDialogShowListener implements OnShowListener {
    final MenuListener menu;

    InputDialogShowListener(final MenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onShow(final BaseDialog baseDialog) {
        if (baseDialog instanceof InputDialog) {
            BaseApplication.getAppContext().getHandler().postDelayed(new ShowKeyboardTask(this, (InputDialog) baseDialog), 500L);
        }
    }
}
