package com.norvanex.modulewebgecko.adapter;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

/**
 * Confirms the delete: once the Gecko extension is found, the row leaves the list and the
 * extension is uninstalled.
 */
class DeleteConfirmListener implements OnDialogButtonClickListener {
    final PluginDeleteListener owner;

    DeleteConfirmListener(final PluginDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onClick(final BaseDialog baseDialog, final View view) {
        uninstall(owner);
        return false;
    }

    static void uninstall(final PluginDeleteListener owner) {
        owner.adapter.findGeckoExtension(owner.extension, new ExtensionAdapter.OnExtensionReadyListener() {
            @Override
            public void onExtensionReady(WebExtension extension) {
                owner.adapter.removeExtension(owner.extension, owner.holder);
                ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime())
                        .getWebExtensionController().uninstall(extension);
            }
        });
    }
}
