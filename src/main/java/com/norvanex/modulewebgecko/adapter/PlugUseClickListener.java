/*
 * Click handler for a row's report view: it either shows the error dialog at once or queries the
 * cloud for the extension id, depending on a stored flag.
 */
package com.norvanex.modulewebgecko.adapter;

import android.view.View;

import unnamed.CloudClient;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import settings.SettingsStore;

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
        // The PLUGUSE flag defaults to true when unset; InstallSuccessListener sets it to false
        // after a successful install, after which clicks go straight to the error dialog.
        if (!SettingsStore.getBoolean("PLUGUSE" + id, true)) {
            adapter.showErrorDialog(extension);
        } else {
            CloudClient.getInstance().checkFoxVersion(new PlugUseCallback(this, id), id, "0");
        }
    }
}
