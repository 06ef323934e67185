/*
 * Dialog button listener that stores false under "PLUGNOTOFY" for mode 0 and does nothing for
 * other modes; onClick returns false in every mode.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class PlugNotifyClickListener implements OnDialogButtonClickListener {
  public final int mode;

  public PlugNotifyClickListener(int i) {
    this.mode = i;
  }

  @Override
  public final boolean onClick(BaseDialog baseDialog, View view) {
    switch (this.mode) {
      case 0:
        MmkvPrefs.putBoolean("PLUGNOTOFY", false);
        break;
      default:
        break;
    }
    return false;
  }
}
