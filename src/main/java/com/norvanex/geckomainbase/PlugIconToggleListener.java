/*
 * Handles a tap on a plug's floating-icon toggle. The FOXOUT preference stores a JSON array of
 * plug ids that are shown as floating icons. A tap either removes the id, clears the status flag
 * and dismisses the open floating window, or, once the user confirms a dialog, adds the id, sets
 * the flag and opens the window through the panel. The in-memory PlugStatusList flag and the
 * stored array are updated together, so the list redraws from the flag.
 */
package com.norvanex.geckomainbase;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.PlugStatusList;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.ClipboardUtil;
import unnamed.FloatLayer;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import app.browser.delegate.ExtensionDelegate;

public final class PlugIconToggleListener implements View.OnClickListener {
    public final PlugPanel.PlugAdapter listHolder;
    public final PlugStatusList status;

    public PlugIconToggleListener(PlugPanel.PlugAdapter listHolder, PlugStatusList status) {
        this.listHolder = listHolder;
        this.status = status;
    }

    @Override
    public final void onClick(View v) {
        PlugStatusList status = this.status;
        PlugPanel.PlugAdapter adapter = this.listHolder;
        String tag;
        String key;
        java.util.Collection data;
        Gson gson;
        java.util.Collection arrayList;
        String jsonTxt;
        HashMap map;

        // isOut() picks the direction; the stored list is not consulted for this choice.
        if (this.status.isOut()) {
            key = MmkvPrefs.getString("FOXOUT", "");
            tag = status.id;
            data = new java.util.ArrayList();
            gson = GsonProvider.getInstance().getGson();
            // An empty preference leaves the list empty, so "[]" is written back. With ["a","b"]
            // stored and id "a" the result is ["b"]; ArrayList.remove drops only the first
            // occurrence.
            if (!TextUtils.isEmpty(key)) {
                Type type = new ArrayListStringTypeToken().getType();
                arrayList = (java.util.ArrayList)gson.fromJson(key, type);
                data.addAll(arrayList);
                data.remove(tag);
            }

            jsonTxt = gson.toJson(data);
            MmkvPrefs.putString("FOXOUT", jsonTxt);
            status.setOut(false);
            map = adapter.panel.floatWindows;
            // Only a window already registered under this id is dismissed; a missing map or a
            // missing entry is skipped.
            if (map != null) {
                FloatLayer floatWindow = (FloatLayer)map.get(tag);
                if (floatWindow != null) {
                    floatWindow.dismiss(true);
                }
            }

            adapter.notifyDataSetChanged();
        } else {
            // Adding happens only in the dialog's confirm callback, while the notifyDataSetChanged
            // below runs as soon as the dialog is shown.
            ClipboardUtil.showMessageDialog(adapter.context, com.norvanex.modulemain.R.string.tip,
                    com.norvanex.modulemain.R.string.build_single_icon, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog dialog, View v) {
                            String jsonTxt = MmkvPrefs.getString("FOXOUT", "");
                            PlugPanel.PlugAdapter plugAdapter = PlugIconToggleListener.this.listHolder;
                            PlugStatusList status = PlugIconToggleListener.this.status;
                            String tag = status.id;
                            java.util.HashSet<String> plugs = new HashSet<>();
                            Gson gson = GsonProvider.getInstance().getGson();
                            if (!TextUtils.isEmpty(jsonTxt)) {
                                // Reading into a HashSet removes duplicate ids, so adding an id
                                // that is already stored keeps one copy; set order is not kept
                                // when the set is written back.
                                HashSet<String> set = gson.fromJson(jsonTxt, new HashSetStringTypeToken().getType());
                                plugs.add(tag);
                                plugs.addAll(set);
                            } else {
                                plugs.add(tag);
                            }

                            String newjson = gson.toJson(plugs);
                            MmkvPrefs.putString("FOXOUT", newjson);
                            status.setOut(true);

                            ExtensionDelegate.ExtensionEntry commandBean = plugAdapter.panel.plugInfoById.get(status.id);
                            plugAdapter.panel.showFloatWindow(commandBean);
                            return false;
                        }
                    }
            );
            adapter.notifyDataSetChanged();
        }
    }
}
