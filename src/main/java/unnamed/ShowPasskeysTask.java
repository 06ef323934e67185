package unnamed;

import browser.ui.activities.settle.PasskeyListActivity;

import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Runs on the UI thread with the loaded passkeys: dismisses the loading dialog, refills allEntries
 * in place and shows them through the search filter. A failed load shows a toast and an empty list.
 */
public final class ShowPasskeysTask implements Runnable {
    public final PasskeyListActivity activity;
    public final boolean failed;
    public final List entries;

    public ShowPasskeysTask(PasskeyListActivity activity, boolean failed, List entries) {
        this.activity = activity;
        this.failed = failed;
        this.entries = entries;
    }

    @Override
    public final void run() {
        WaitDialog.dismiss();
        if (failed) {
            ToastUtils.postToast(activity.getString(R.string.webauthn_passkey_load_failed));
        }
        activity.allEntries.clear();
        for (Object entry : entries) {
            // Entries that are not JSON objects (null slots from the store) are skipped.
            if (entry instanceof JSONObject) {
                activity.allEntries.add((JSONObject) entry);
            }
        }
        activity.onSearchCleared();
    }
}
