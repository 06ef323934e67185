/*
 * When the switch toggles, stores its checked state under the dialog extension's id in the
 * plug-notify group map, then persists the whole map as JSON under one preference key.
 */
package unnamed;

import android.widget.CompoundButton;

import com.norvanex.modulewebgecko.DetailBinder;

import java.util.HashMap;

public final class PlugNotifyListener implements CompoundButton.OnCheckedChangeListener {
    public final DetailBinder binder;

    public PlugNotifyListener(final DetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        final String id = binder.dialog.extension.id;
        final HashMap<String, Boolean> map = ExtensionManager.getPlugNotifyGroupMap();
        // Overwrites any earlier entry for the same id.
        map.put(id, isChecked);
        MmkvPrefs.putString("PLUG_NOTIFY_GROUP_MAP", GsonProvider.getInstance().getGson().toJson(map));
    }
}
