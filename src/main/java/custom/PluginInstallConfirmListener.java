/*
 * Handles the OK button of the plug_09 dialog that ShopCheckRunnable shows: it installs the plugin
 * from the shop result's download URL, using the context of the originating CrxInstallCallback and
 * a PluginDownloadCallback as the completion callback.
 */
package custom;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.beans.ShopHaveBean;

import app.autofill.ExtensionManager;

class PluginInstallConfirmListener implements OnDialogButtonClickListener {
    final ShopCheckRunnable checkRunnable;
    final ShopHaveBean bean;

    PluginInstallConfirmListener(final ShopCheckRunnable checkRunnable,
                                 final ShopHaveBean bean) {
        this.checkRunnable = checkRunnable;
        this.bean = bean;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ExtensionManager.installPlugin(checkRunnable.callback.context, bean.getDetail().getDownloadurl(), new PluginDownloadCallback(this));
        return false;
    }
}
