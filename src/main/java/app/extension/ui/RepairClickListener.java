/*
 * Starts the repair flow when its dialog button is pressed. ExtensionManager lists the extension
 * files on a pool thread, and the outcome is handled on the UI thread. With no files, a toast says
 * there is nothing to repair. Otherwise a dialog shows the file count, and confirming it hands the
 * files to RepairConfirmListener for reinstalling.
 */
package app.extension.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.R;

import app.autofill.ExtensionManager;
import app.web.ToastUtil;

import java.io.File;

class RepairClickListener implements OnDialogButtonClickListener {
  final PlugLocalFragment fragment;

  RepairClickListener(final PlugLocalFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    // Captured so the nested lambdas can reach the fragment through it.
    final RepairClickListener listener = this;
    GeekThreadPools.executeWithGeekThreadPool(
        () -> {
          final File[] files = ExtensionManager.getExtensionFiles(listener.fragment.context);
          listener.fragment.getActivity().runOnUiThread(
              () -> {
                // A null result and an empty array both count as nothing to repair.
                if (files == null || files.length == 0) {
                  ToastUtil.show(listener.fragment.getString(R.string.no_repair_plug));
                  return;
                }

                // The message is the repair_num text with the count appended; three files give
                // that text followed by 3.
                MessageDialog.show(
                        (AppCompatActivity) listener.fragment.context,
                        listener.fragment.context.getString(R.string.tip),
                        listener.fragment.context.getString(R.string.repair_num)
                            + files.length,
                        listener.fragment.context.getString(R.string.repair),
                        listener.fragment.context.getString(R.string.cancel))
                    .setOnOkButtonClickListener(
                        new RepairConfirmListener(listener, files))
                    .show();
              });
        });

    // Returns at once; the file scan and the follow-up dialog happen later.
    return false;
  }
}
