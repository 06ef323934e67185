/*
 * Decides, from the shop lookup result, how a local crx install goes on. A null bean or code 2
 * installs the local file at once through installCrx. Code 0 shows a dialog whose ok button
 * installs the shop copy. Any other code shows a dialog whose ok button installs from the shop and
 * then reloads, while its cancel button installs the local file. The constructor keeps the bean,
 * file and name so that path can repeat installCrx with them.
 */
package app.extension.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulefunc.beans.ShopHaveBean;
import custom.DataManager;
import com.norvanex.modulewebgecko.R;

import java.io.File;

class ShopInstallCallback implements DataManager.DataCallback {
  final PlugLocalFragment fragment;
  final VellaNexCrxBean crxBean;
  final File file;
  final String name;

  ShopInstallCallback(
      final PlugLocalFragment fragment,
      final VellaNexCrxBean bean,
      final File file,
      final String name) {
    this.fragment = fragment;
    this.crxBean = bean;
    this.file = file;
    this.name = name;
  }

  @Override
  public void onSuccess(Object o) {
    // The cast expects the data callback to deliver a ShopHaveBean or null.
    ShopHaveBean bean = (ShopHaveBean) o;
    // The null check comes first, so getCode is never called on null.
    if (bean == null || bean.getCode() == 2) {
      fragment.installCrx(crxBean, file, name);
      return;
    }

    // In this branch only the ok button starts an install; cancel goes to a listener that does
    // nothing.
    if (bean.getCode() == 0) {
      MessageDialog.show(
              (AppCompatActivity) fragment.context,
              fragment.context.getResources().getString(R.string.tip),
              fragment.getString(R.string.plug_138))
          .setOnOkButtonClickListener(new InstallShopListener(this, bean))
          .setOnCancelButtonClickListener(new CancelNoopListener(this))
          .setOkButton(fragment.getString(R.string.install_shop));
    } else {
      // Reached for every other code, for example 1.
      MessageDialog.show(
              (AppCompatActivity) fragment.context,
              fragment.context.getResources().getString(R.string.tip),
              fragment.getString(R.string.plug_09))
          .setOnOkButtonClickListener(new InstallPromptListener(this, bean))
          .setOnCancelButtonClickListener(new RetryInstallListener(this))
          .setCancelButton(R.string.cancel);
    }
  }

  @Override
  public void onFail() {
  }
}
