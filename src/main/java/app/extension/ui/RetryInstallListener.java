/*
 * Cancel-button handler of the dialog for other shop codes. It runs installCrx with the same bean,
 * file and name that ShopInstallCallback was built with, so the local file is installed.
 */
package app.extension.ui;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class RetryInstallListener implements OnDialogButtonClickListener {
  final ShopInstallCallback callback;

  RetryInstallListener(final ShopInstallCallback callback) {
    this.callback = callback;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    callback.fragment.installCrx(callback.crxBean, callback.file, callback.name);
    return false;
  }
}
