package com.norvanex.modulewebgecko;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxVersionBean;

import org.mozilla.geckoview.WebExtension;

import unnamed.CloudClient;

/**
 * The version service's answer for the extension on show: a newer version is noted in the dialog
 * ("1.2 => 1.3") and the details are bound again. No answer (null) changes nothing.
 */
class FoxVersionCallback implements CloudClient.ResultCallback {
    final ExtensionDetailDialog dialog;
    final WebExtension extension;

    FoxVersionCallback(ExtensionDetailDialog dialog, WebExtension extension) {
        this.dialog = dialog;
        this.extension = extension;
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof FoxVersionBean)) {
            return;
        }
        String version = ((FoxVersionBean) result).getVersion();
        if (!TextUtils.isEmpty(version) && !TextUtils.equals(version, extension.metaData.version)) {
            dialog.newVersion = version;
            ExtensionDetailDialog.refreshDetails(dialog);
        }
    }

    @Override
    public void onFailure() {
    }
}
