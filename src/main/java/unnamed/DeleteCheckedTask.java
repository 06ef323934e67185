package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.geckomainbase.PasswordListActivity;

import org.mozilla.geckoview.Autocomplete;

import java.util.ArrayList;

import app.autofill.PasswordStore;

/**
 * Deletes the checked logins of the password list, each from the stored list it was read from,
 * then loads the list again on the UI thread.
 */
public final class DeleteCheckedTask implements Runnable {
    public final PasswordListActivity activity;

    public DeleteCheckedTask(PasswordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (Autocomplete.LoginEntry entry : new ArrayList<>(activity.adapter.checkSets)) {
            deleteEntry(activity, entry);
        }
        activity.adapter.checkSets.clear();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog.dismiss();
                activity.onSearchCleared();
            }
        });
    }

    /** The entry leaves the stored list LoadLoginsTask found it in. */
    static void deleteEntry(PasswordListActivity activity, Autocomplete.LoginEntry entry) {
        String key = null;
        try {
            key = activity.extraMap.get(MiscUtils3.md5Hex(entry.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PasswordStore.deleteEntry(entry, key);
    }
}
