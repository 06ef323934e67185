/*
 * Adds a login's origin to the saved-password block list and then closes the save-login dialog.
 * The list is kept as a JSON array of strings under the SAVEPWBLOCK setting, and each run reads
 * and rewrites the whole list.
 */
package app.browser.delegate;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashSet;

import settings.SettingsStore;

import app.web.GlobalConfig;

class AddBlockRunnable implements Runnable {

    final BlockConfirmListener listener;

    AddBlockRunnable(final BlockConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String saved = SettingsStore.getString("SAVEPWBLOCK", "");
        HashSet<String> list = new HashSet<>();
        Gson gson = GlobalConfig.getInstance().getGson();
        if (!TextUtils.isEmpty(saved)) {
            // A set makes blocking an origin that is already listed a no-op, and an empty setting
            // leaves the list empty.
            list.addAll(gson.fromJson(saved, new HashSetTypeToken2(this).getType()));
        }
        // Block the same origin that the save check looks up
        String blockedOrigin = listener.notice.loginTask.task.entry.formActionOrigin;
        if (TextUtils.isEmpty(blockedOrigin) || TextUtils.equals(blockedOrigin, "javascript:")) {
            blockedOrigin = listener.notice.loginTask.task.entry.origin;
        }
        list.add(blockedOrigin);
        SettingsStore.putString("SAVEPWBLOCK", gson.toJson(list));
        listener.notice.dialog.doDismiss();
    }
}
