/*
 * Handles a pick in a dialog menu on the menu settings screen by asking for confirmation first.
 * Only when OK is pressed is the picked index saved under RESIDEMENU and the activity's restart
 * dialog shown; cancel leaves the stored value unchanged.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.settle.MenuSettleActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduleuser.R;

public final class ReloadMenuListener implements OnMenuItemClickListener {
    public final MenuSettleActivity activity;

    public ReloadMenuListener(MenuSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String text, int index) {
        MessageDialog.show(activity.swipeActivity, R.string.tip,
                        R.string.you_reload_o)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Stores the picked index as an int under RESIDEMENU before the restart
                        // prompt appears.
                        KeyValueStore.putInt(index, "RESIDEMENU");
                        activity.showRestartDialog();
                        return false;
                    }
                }).setCancelButton(R.string.cancel);
    }
}
