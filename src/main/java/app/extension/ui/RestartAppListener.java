/*
 * Restart button of the load-failure dialog.
 */
package app.extension.ui;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

class RestartAppListener implements OnDialogButtonClickListener {
  final ExtensionLoadFailTask task;

  RestartAppListener(final ExtensionLoadFailTask task) {
    this.task = task;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    // Calls quit on the application object returned by BaseApplication.getAppContext().
    BaseApplication.getAppContext().quit();
    return false;
  }
}
