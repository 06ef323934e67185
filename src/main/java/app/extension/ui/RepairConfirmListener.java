/*
 * Runs the repair once it is confirmed. It shows a loading dialog, sets ExtensionManager's static
 * checkingUpdate flag, and asks installNext to reinstall the files starting at index 0, with
 * ReloadCallback as the callback.
 */
package app.extension.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulewebgecko.R;

import app.autofill.ExtensionManager;

import java.io.File;

class RepairConfirmListener implements OnDialogButtonClickListener {
  final RepairClickListener listener;
  final File[] files;

  RepairConfirmListener(final RepairClickListener listener, final File[] files) {
    this.listener = listener;
    this.files = files;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    WaitDialog.show(
        (AppCompatActivity) listener.fragment.context,
        listener.fragment.getString(R.string.loading));
    // Set before installNext, so the flag is already on when the first install begins.
    ExtensionManager.checkingUpdate = true;
    ExtensionManager.installNext(
        new ReloadCallback(this), 0, files);
    return false;
  }
}
