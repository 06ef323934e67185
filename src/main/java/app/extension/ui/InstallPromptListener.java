/*
 * Ok-button handler for the dialog that ShopInstallCallback shows when the shop reply code is
 * neither 0 nor 2. It installs the plugin from the bean's detail download URL through
 * ExtensionManager. On success, InstallResultCallback reloads the fragment's extension list.
 */
package app.extension.ui;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.beans.ShopHaveBean;

import app.autofill.ExtensionManager;

class InstallPromptListener implements OnDialogButtonClickListener {
  final ShopInstallCallback callback;
  final ShopHaveBean bean;

  InstallPromptListener(final ShopInstallCallback callback, final ShopHaveBean bean) {
    this.callback = callback;
    this.bean = bean;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    ExtensionManager.installPlugin(
        callback.fragment.context,
        bean.getDetail().getDownloadurl(),
        new InstallResultCallback(this));
    return false;
  }
}
