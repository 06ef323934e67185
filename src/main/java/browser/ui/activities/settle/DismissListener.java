/*
 * Cancel-button handler for the import dialog. It starts no work and only returns false, so
 * nothing is imported.
 */
package browser.ui.activities.settle;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DismissListener implements OnDialogButtonClickListener {
  @Override
  public final boolean onClick(final BaseDialog baseDialog, final View v) {
    return false;
  }
}
