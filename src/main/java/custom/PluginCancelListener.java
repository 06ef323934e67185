package custom;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Cancel button of the dialog that offers the plugin install: the crx is installed as it is.
 */
class PluginCancelListener implements OnDialogButtonClickListener {
    final ShopCheckRunnable checkRunnable;

    PluginCancelListener(final ShopCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        CrxInstallCallback captured = checkRunnable.callback;
        CrxInstaller.installWithoutCallback(captured.bean, captured.file, captured.context, captured.name);
        return false;
    }
}
