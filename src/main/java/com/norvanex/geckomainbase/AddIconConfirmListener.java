/*
 * When the dialog is confirmed, adds the current plugin's name to a JSON string set stored under
 * the given settings key and sets the plugin's out flag. It then asks the plug window to add a
 * floating icon for the extension entry found under that name.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.HashSet;

import settings.SettingsStore;
import app.browser.delegate.ExtensionDelegate;
import app.web.GlobalConfig;

class AddIconConfirmListener implements OnDialogButtonClickListener {

    /**
     * Supplies both the plugin being added and the adapter whose window receives the new icon.
     */
    final FoxIconClickListener foxIconClickListener;

    /**
     * Settings key for the stored set; FoxIconClickListener passes "FOXOUT".
     */
    final String iconKey;

    AddIconConfirmListener(FoxIconClickListener foxIconClickListener, String iconKey) {
        this.foxIconClickListener = foxIconClickListener;
        this.iconKey = iconKey;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        String json = SettingsStore.getString(iconKey, "");
        String name = foxIconClickListener.plug.getName();
        HashSet<String> list = new HashSet<>();
        Gson g = GlobalConfig.getInstance().getGson();
        if (!TextUtils.isEmpty(json)) {
            // The decoded set replaces the empty one, so a name already stored stays once: ["a"]
            // plus "a" is still ["a"].
            list = g.fromJson(json, new HashSetStringTypeToken().getType());
            list.add(name);
        } else {
            list.add(name);
        }
        // The set is saved before the icon is added.
        SettingsStore.putString(iconKey, g.toJson(list));
        foxIconClickListener.plug.setOut(true);
        ExtensionDelegate.ExtensionEntry ex = foxIconClickListener.adapter.window.clickablePlugs.get(foxIconClickListener.plug.getName());
        foxIconClickListener.adapter.window.addFloatIcon(ex);
        return false;
    }
}
