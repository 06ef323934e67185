/*
 * Ok-button handler for the dialog shown when the shop reply code is 0. It installs the plugin
 * from the bean's detail download URL through ExtensionManager. Because it passes
 * InstallDoneCallback, no list reload follows, unlike InstallPromptListener.
 */
package app.extension.ui;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.beans.ShopHaveBean;

import app.autofill.ExtensionManager;

class InstallShopListener implements OnDialogButtonClickListener {
  final ShopInstallCallback callback;
  final ShopHaveBean bean;

  InstallShopListener(final ShopInstallCallback callback, final ShopHaveBean bean) {
    this.callback = callback;
    this.bean = bean;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    ExtensionManager.installPlugin(
        callback.fragment.context,
        bean.getDetail().getDownloadurl(),
        new InstallDoneCallback(this));
    // Returning false leaves the dialog library's normal click handling in place.
    return false;
  }
}
