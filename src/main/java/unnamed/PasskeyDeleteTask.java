/*
 * Background task that deletes passkeys by credential id. When the activity's webauthnMode is 2 it
 * calls the remote WebAuthn "del" endpoint; otherwise it edits the JSON map stored in MMKV
 * preferences. The outcome is always handed to the activity's UI thread.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.settle.PasskeyListActivity;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final class PasskeyDeleteTask implements Runnable {
    public final PasskeyListActivity activity;
    public final ArrayList credentialIds;

    public PasskeyDeleteTask(PasskeyListActivity activity, ArrayList credentialIds) {
        this.activity = activity;
        this.credentialIds = credentialIds;
    }

    @Override
    public final void run() {
        PasskeyListActivity activity = this.activity;
        ArrayList credentialIds = this.credentialIds;
        int defaultMode = PasskeyListActivity.DEFAULT_INDEX;
        boolean success = false;

        try {
            if(activity.webauthnMode == 2) {
                OkHttpClient client = WebauthnApi.httpClient;
                // Ids are sent as one comma-joined cred_id field, for example "a,b". A null or
                // empty list skips the request but still counts as success.
                if (credentialIds != null && !credentialIds.isEmpty()) {
                    WebauthnApi.postWebauthn("del", new FormBody.Builder().add("cred_id", TextUtils.join(",", credentialIds)));
                }
            } else {
                // Holding PasskeyStore.lock across load, remove and write keeps other code that
                // synchronizes on the same lock from interleaving with this read-modify-write.
                synchronized(PasskeyStore.lock) {
                    JSONObject passkeyMap = PasskeyStore.loadPasskeys();
                    // In this branch a null list throws, and the catch turns that into success =
                    // false.
                    Iterator iterator = credentialIds.iterator();

                    while(iterator.hasNext()) {
                        passkeyMap.remove((String) iterator.next());
                    }

                    MmkvPrefs.putString("WEBAUTHN_PASSKEYS", passkeyMap.toString());
                }
            }

            // This is reached only when no exception was thrown in either branch.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The follow-up is posted even after a failure, carrying the success flag and the same id
        // list.
        activity.runOnUiThread(new PasskeyDeleteTask2(activity, success, credentialIds));
    }
}
