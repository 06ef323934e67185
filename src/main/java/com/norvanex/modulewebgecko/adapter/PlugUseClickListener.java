package com.norvanex.modulewebgecko.adapter;

import android.view.View;

import com.norvanex.modulefunc.utils.ApiUtil;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import settings.SettingsStore;

/**
 * Report button. When the `PLUGUSE` flag for this id is false, the error dialog is shown and the
 * server is not asked again.
 */
class PlugUseClickListener implements View.OnClickListener {
    final ExtensionAdapter adapter;
    final LikeWebExtension extension;

    PlugUseClickListener(final ExtensionAdapter adapter, final LikeWebExtension extension) {
        this.adapter = adapter;
        this.extension = extension;
    }

    @Override
    public void onClick(final View view) {
        final String id = extension.id;
        // A missing key counts as true. `InstallSuccessListener` sets the flag to false after an
        // install succeeds.
        if (!SettingsStore.getBoolean("PLUGUSE" + id, true)) {
            adapter.showErrorDialog(extension);
        } else {
            ApiUtil.getInstance().requestPluginVersion(id, "0", new PlugUseCallback(this, id));
        }
    }
}
