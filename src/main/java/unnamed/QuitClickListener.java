/*
 * Dialog button handler that calls quit on the application context and returns false.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class QuitClickListener implements OnDialogButtonClickListener {
   @Override
   public final boolean onClick(BaseDialog dialog, View view) {
      BaseApplication.getAppContext().quit();
      return false;
   }
}
