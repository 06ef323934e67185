/*
 * Ok-button handler of the import confirmation dialog. It wraps itself in an ImportRunnable and
 * runs it through GeekThreadPools, so the parsed passwords are saved off the UI thread.
 */
package browser.ui.activities.settle;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ConfirmImportListener implements OnDialogButtonClickListener {
  public final ImportResultTask resultTask;

  public ConfirmImportListener(final ImportResultTask resultTask) {
    this.resultTask = resultTask;
  }

  @Override
  public final boolean onClick(final BaseDialog baseDialog, final View v) {
    GeekThreadPools.executeWithGeekThreadPool(new ImportRunnable(this));
    return false;
  }
}
