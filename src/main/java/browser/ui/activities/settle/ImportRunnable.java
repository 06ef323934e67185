/*
 * Saves each parsed AutoFillBean through AutoFillDao with the onSubmitForm tag. It runs on a pool
 * thread started by ConfirmImportListener and reaches the list through that listener's
 * ImportResultTask.
 */
package browser.ui.activities.settle;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AutoFillDao;
import unnamed.ToastUtils;

public final class ImportRunnable implements Runnable {
  public final ConfirmImportListener listener;

  public ImportRunnable(final ConfirmImportListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    ImportResultTask resultTask = listener.resultTask;
    int count = 0;
    for (AutoFillBean autoFillBean : (ArrayList<AutoFillBean>) resultTask.passwords) {
      AutoFillDao.save(autoFillBean, "onSubmitForm");
      count++;
      // A toast is posted after every save with the running count, so three rows give toasts for
      // 1, 2 and 3. An empty list saves nothing and posts no toast.
      ToastUtils.postToast(
          resultTask.readTask.importTask.activity.getString(R.string.success_import)
              + count
              + "|"
              + resultTask.readTask.importTask.activity.getString(R.string.local_have)
              + "0");
    }
  }
}
