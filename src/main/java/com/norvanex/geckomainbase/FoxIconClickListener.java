/*
 * Toggles whether a plugin is shown as a floating icon. If the plugin is already out, its name is
 * removed from the stored "FOXOUT" list and its out flag is cleared. The float builder kept under
 * that name is then run and the list is refreshed. Otherwise a confirm dialog is shown, and
 * AddIconConfirmListener does the adding once the user confirms.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.norvanex.modulebase.beans.PlugStatusList;

import java.util.ArrayList;

import settings.SettingsStore;
import app.web.AppUtils;
import app.web.GlobalConfig;
import xg.FloatWindowBuilder;

class FoxIconClickListener implements View.OnClickListener {

    /**
     * Gives access to the context, the plug window and list refreshing.
     */
    final PlugWindow.PlugListAdapter adapter;
    final PlugStatusList plug;

    FoxIconClickListener(PlugWindow.PlugListAdapter adapter, PlugStatusList plug) {
        this.adapter = adapter;
        this.plug = plug;
    }

    @Override
    public void onClick(View v) {
        // "FOXOUT" holds the names of plugins shown as floating icons
        if (plug.isOut()) {
            String json = SettingsStore.getString("FOXOUT", "");
            String name = plug.getName();
            ArrayList<String> list = new ArrayList<>();
            Gson g = GlobalConfig.getInstance().getGson();
            if (!TextUtils.isEmpty(json)) {
                // The stored JSON is read as a set and copied into a list, so remove drops the one
                // entry with this name.
                list.addAll(g.fromJson(json, new HashSetStringTypeToken().getType()));
                list.remove(name);
            }
            // With nothing stored, an empty list is written, which Gson encodes as "[]".
            SettingsStore.putString("FOXOUT", g.toJson(list));
            plug.setOut(false);
            // The builder map and the entry for this name are both null-checked before use.
            if(adapter.window.floatBuilders != null){
                FloatWindowBuilder floatWindowBuilder = adapter.window.floatBuilders.get(name);
                if(floatWindowBuilder != null){
                    floatWindowBuilder.i();
                }
            }
            adapter.refreshList();
        }else {
            AppUtils.showConfirmDialog(adapter.context, -1, com.norvanex.modulemain.R.string.tip, com.norvanex.modulemain.R.string.build_single_icon, new AddIconConfirmListener(this, "FOXOUT"));
            // The refresh runs at once, while the dialog is still open; the plugin's state changes
            // only later, in the confirm listener.
            adapter.refreshList();
        }
    }
}
