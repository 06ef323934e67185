/*
 * Handles the OK button of the plug_138 dialog that ShopCheckRunnable shows for code 0: it
 * installs from the result's download URL through ExtensionManager, using the originating
 * callback's context and a NoopCallbackNested as the completion callback.
 */
package custom;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.beans.ShopHaveBean;

import app.autofill.ExtensionManager;

class ShopInstallConfirmListener implements OnDialogButtonClickListener {
    final ShopCheckRunnable checkRunnable;
    final ShopHaveBean bean;

    ShopInstallConfirmListener(final ShopCheckRunnable checkRunnable,
                               final ShopHaveBean bean) {
        this.checkRunnable = checkRunnable;
        this.bean = bean;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ExtensionManager.installPlugin(checkRunnable.callback.context, bean.getDetail().getDownloadurl(), new NoopCallbackNested(this));
        return false;
    }
}
