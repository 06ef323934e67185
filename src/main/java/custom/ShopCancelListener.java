package custom;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Cancel button of the dialog that offers the shop install: nothing is installed and the dialog
 * closes.
 */
class ShopCancelListener implements OnDialogButtonClickListener {
    final ShopCheckRunnable checkRunnable;

    ShopCancelListener(final ShopCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        return false;
    }
}
