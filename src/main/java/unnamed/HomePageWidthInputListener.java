/*
 * Handles the home page width input dialog: a number from 500 to 2000 is stored under
 * HOMEPAGEWIDTH, after which the settings activity finishes setup and shows its restart dialog,
 * returning false. Out-of-range numbers show a tip toast and return true.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulemain.R;

public final class HomePageWidthInputListener implements OnInputDialogButtonClickListener {
    public final SettleItemClickListener itemClickListener;

    public HomePageWidthInputListener(final SettleItemClickListener itemClickListener1) {
        this.itemClickListener = itemClickListener1;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v, String inputStr) {
        SettleListSetupTask setupTask = itemClickListener.setupTask;
        try {
            int value = Integer.parseInt(inputStr);
            // Both bounds are inclusive: 500 and 2000 are accepted, while 499 or 2001 take the
            // toast branch.
            if (value >= 500 && value <= 2000) {
                KeyValueStore.putInt(value, "HOMEPAGEWIDTH");
                setupTask.loadTask.activity.onSetupComplete();
                setupTask.loadTask.activity.showRestartDialog();
                return false;
            } else {
                ToastUtils.postToast(setupTask.loadTask.activity.getString(R.string.desk_tip4));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
