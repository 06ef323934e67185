/*
 * When the search input dialog appears, this listener posts ShowKeyboardRunnable on the
 * application handler with a 500 ms delay so the soft keyboard comes up. Dialogs of any other type
 * are ignored.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class InputShowListener implements OnShowListener {
    public final MoreMenuListener menuListener;

    public InputShowListener(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onShow(BaseDialog baseDialog) {
        if (baseDialog instanceof InputDialog) {
            InputDialog inputDialog = (InputDialog) baseDialog;
            //显示软键盘
            BaseApplication.getAppContext().getHandler().postDelayed(new ShowKeyboardRunnable(this, inputDialog), 500);
        }
    }
}
