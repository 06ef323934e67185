/*
 * Decides how a crx install goes on once the shop lookup has returned. A null result or code 2
 * installs directly through CrxInstaller. Code 0, and every other code, either installs from the
 * result's download URL at once when direct install is enabled, or first shows a confirm dialog
 * whose text and button listeners differ between the two cases.
 */
package custom;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.beans.ShopHaveBean;
import com.norvanex.modulewebgecko.R;

import app.autofill.ExtensionManager;

import app.web.FeatureFlags;

class ShopCheckRunnable implements Runnable {
    final CrxInstallCallback callback;
    final Object result;

    ShopCheckRunnable(final CrxInstallCallback callback,
                      final Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        ShopHaveBean bean;
        bean = (ShopHaveBean) result;
        // A failed lookup arrives here as null from CrxInstallCallback.onFail and takes the same
        // path as code 2.
        if (bean == null || bean.getCode() == 2) {
            CrxInstallCallback captured = callback;
            CrxInstaller.installWithoutCallback(captured.bean, captured.file, captured.context, captured.name);
            return;
        }
        // Code 0 uses the plug_138 message with the shop confirm and cancel listeners; any other
        // code falls through to the plug_09 dialog below.
        if (bean.getCode() == 0) {
            if (FeatureFlags.isDirectInstallEnabled()) {
                ExtensionManager.installPlugin(callback.context, bean.getDetail().getDownloadurl(), new NoopCallbackOuter(this));
                return;
            }
            // The context is cast to AppCompatActivity, so the dialog needs the originating
            // callback to hold an activity context.
            MessageDialog.show((AppCompatActivity) callback.context, callback.context.getResources().getString(R.string.tip), callback.context.getResources().getString(R.string.plug_138))
                    .setOnOkButtonClickListener(new ShopInstallConfirmListener(this, bean))
                    .setOnCancelButtonClickListener(new ShopCancelListener(this))
                    .setOkButton(callback.context.getResources().getString(R.string.install_shop));
            return;
        }
        if (FeatureFlags.isDirectInstallEnabled()) {
            ExtensionManager.installPlugin(callback.context, bean.getDetail().getDownloadurl(), new ShopDownloadCallback(this));
            return;
        }
        MessageDialog.show((AppCompatActivity) callback.context, callback.context.getResources().getString(R.string.tip), callback.context.getResources().getString(R.string.plug_09))
                .setOnOkButtonClickListener(new PluginInstallConfirmListener(this, bean))
                .setOnCancelButtonClickListener(new PluginCancelListener(this))
                .setCancelButton(R.string.cancel);
    }
}
