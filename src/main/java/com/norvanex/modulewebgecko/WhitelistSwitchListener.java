/*
 * Saves the sleep switch to storage. It reads the whitelist as a JSON string set under SCHAWHITE
 * through KeyValueStore and removes this extension id. It adds the id back when the switch is
 * checked, writes the set through AppPrefs.putString2, then rebinds the dialog.
 */
package com.norvanex.modulewebgecko;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.google.gson.Gson;

import java.util.HashSet;

import unnamed.AppPrefs;
import unnamed.GsonProvider;
import unnamed.KeyValueStore;

public final class WhitelistSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DetailBinder binder;

    public WhitelistSwitchListener(DetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ExtensionDetailDialog dialog = binder.dialog;
        String json = KeyValueStore.kv.decodeString("SCHAWHITE", "");
        Gson gson = GsonProvider.getInstance().getGson();
        HashSet<String> set;
        // An empty or missing stored string starts from an empty set.
        if (!TextUtils.isEmpty(json)) {
            set = gson.fromJson(json, new StringSetTypeToken().getType());
        } else {
            set = new HashSet<>();
        }
        // Removing first makes the result depend only on isChecked. For example, unchecking when
        // the id is absent leaves the set unchanged.
        set.remove(dialog.extension.id);
        if (isChecked) {
            set.add(dialog.extension.id);
        }
        AppPrefs.putString2("SCHAWHITE", gson.toJson(set));
        // The rebind sets this switch again with its listener detached, so it does not call back
        // into this method.
        ExtensionDetailDialog.refreshDetails(dialog);
    }
}
