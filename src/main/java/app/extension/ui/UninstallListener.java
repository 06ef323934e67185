/*
 * Cancel button of the load-failure dialog. It uninstalls the named extension through the
 * GeckoRuntime kept by GeckoErrorConsumer, then reloads the fragment's list one second later.
 */
package app.extension.ui;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;

import app.web.ToastUtil;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

class UninstallListener implements OnDialogButtonClickListener {
  final ExtensionLoadFailTask task;
  final WebExtension extension;

  UninstallListener(final ExtensionLoadFailTask task, final WebExtension extension) {
    this.task = task;
    this.extension = extension;
  }

  @Override
  public boolean onClick(BaseDialog baseDialog, View v) {
    GeckoRuntime runtime = task.consumer.runtime;
    // Without a runtime, only the error toast is shown and nothing is uninstalled.
    if (runtime == null) {
      ToastUtil.showError(task.consumer.fragment.getString(R.string.plug_load_error));
      return false;
    }

    runtime.getWebExtensionController().uninstall(extension);
    // The reload runs after a fixed 1000 ms and does not wait for the uninstall's result.
    BaseApplication.getAppContext().getHandler().postDelayed(new RefreshDelayTask(this), 1000);
    return false;
  }
}
