/*
 * Switch handler that controls whether a plug runs on the panel's current host. After a user press
 * it updates, on a pool thread, the set of plug ids excluded for hostKey: checking removes the id
 * and unchecking adds it. The new set is put into the extension cache and is also stored as JSON
 * with MmkvPrefs under "PLUGRUNBUHOST_" followed by hostKey.
 */
package com.norvanex.geckomainbase;

import android.widget.CompoundButton;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.PlugStatusList;

import java.util.HashSet;

import unnamed.ExtensionManager;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.ToastUtils;

public final class PlugRunHostCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PlugPanel.PlugAdapter holder;
    public final PlugStatusList plug;

    public PlugRunHostCheckListener(final PlugPanel.PlugAdapter holder, final PlugStatusList plug) {
        this.holder = holder;
        this.plug = plug;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // A change made by setChecked from code leaves isPressed false, so binding a row does not
        // rewrite the stored set; only a user's touch gets past this check.
        if (!buttonView.isPressed()) {
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                final PlugPanel.PlugAdapter adapter = holder;
                try {
                    // A copy is changed and put back, so readers of the cached set on other
                    // threads never see it change under them.
                    final HashSet<String> excludedIds =
                            new HashSet<>(adapter.panel.getHostPlugIds());
                    final String pluginId = plug.id;
                    if (isChecked) {
                        // Removing an id that is absent, or adding one already present, leaves the
                        // set unchanged, so repeated toggles give the same result.
                        excludedIds.remove(pluginId);
                        ToastUtils.showToast(adapter.context.
                                getString(com.norvanex.modulemain.R.string.effect_tip));
                    } else {
                        excludedIds.add(pluginId);
                        ToastUtils.showToast(adapter.context.
                                getString(com.norvanex.modulemain.R.string.stop_run_tip));
                    }
                    // The cache is updated before the stored copy. If toJson or putString then
                    // throws, the empty catch drops the exception, and the cache already holds the
                    // new set.
                    ExtensionManager.getExtensionCache().put(
                            adapter.panel.hostKey, excludedIds);
                    // For example, a hostKey of h gives the key PLUGRUNBUHOST_h.
                    MmkvPrefs.putString(
                            "PLUGRUNBUHOST_" + adapter.panel.hostKey,
                            GsonProvider.getInstance().getGson().toJson(excludedIds));
                } catch (final Exception e) {
                }
            }
        });
    }
}
