/*
 * Dialog button handler that starts deleting a list of passkey items. It shows a loading
 * WaitDialog on the activity, then hands a PasskeyDeleteTask with the same activity and list to
 * GeekThreadPools.executeWithGeekThreadPool.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.settle.PasskeyListActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class PasskeyDeleteClickListener implements OnDialogButtonClickListener {
    public final ArrayList items;
    public final PasskeyListActivity activity;

    public PasskeyDeleteClickListener(PasskeyListActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.items = arrayList;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        int i = PasskeyListActivity.DEFAULT_INDEX;
        PasskeyListActivity passkeyListActivity = this.activity;
        // The loading dialog is shown before the delete task is handed off.
        WaitDialog.show(passkeyListActivity, R.string.loading);
        // The same list object given to the constructor is passed on to the task.
        GeekThreadPools.executeWithGeekThreadPool(new PasskeyDeleteTask(passkeyListActivity, this.items));
        return false;
    }
}
