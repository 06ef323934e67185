/*
 * Handles the input dialog for a thread count. A non-negative integer is stored under MUTITHREAD
 * and the activity's setup is completed; any other input shows an error toast.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

public final class ThreadCountInputListener implements OnInputDialogButtonClickListener {
    public final SettleItemClickListener owner;

    public ThreadCountInputListener(SettleItemClickListener settleItemClickListener) {
        this.owner = settleItemClickListener;
    }

    @Override // com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view, String str) {
        SettleListSetup settleListSetup = this.owner.listSetup;
        try {
            int parseInt = Integer.parseInt(str);
            // Zero is accepted and only negatives are rejected here. Non-numbers, surrounding
            // spaces, null and values beyond int range already fail in parseInt.
            if (parseInt < 0) {
                ToastUtils.showToast(settleListSetup.task.activity.getString(R.string.dwtp4));
            } else {
                MmkvPrefs.putInt(parseInt, "MUTITHREAD");
                settleListSetup.task.activity.onSetupComplete();
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(settleListSetup.task.activity.getString(R.string.dwtp4));
            e.printStackTrace();
        }
        return false;
    }
}
