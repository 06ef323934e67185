/*
 * Dialog button listener that takes no action of its own.
 */
package app.extension.ui;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

class CancelNoopListener implements OnDialogButtonClickListener {
  final ShopInstallCallback callback;

  CancelNoopListener(final ShopInstallCallback callback) {
    this.callback = callback;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    // Returning false leaves the dialog library's normal click handling in place.
    return false;
  }
}
