package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.geckomainbase.PasswordListActivity;
import com.pelvivel.thread.GeekThreadPools;

import org.mozilla.geckoview.Autocomplete;

/**
 * Confirms the delete of one row of the password list: the login is deleted, then the list is
 * loaded again.
 */
public final class DeleteEntryListener implements OnDialogButtonClickListener {
    public final PasswordListActivity activity;
    public final int position;

    public DeleteEntryListener(PasswordListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        final Autocomplete.LoginEntry entry = activity.adapter.loginEntries.get(position);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                DeleteCheckedTask.deleteEntry(activity, entry);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onSearchCleared();
                    }
                });
            }
        });
        return false;
    }
}
