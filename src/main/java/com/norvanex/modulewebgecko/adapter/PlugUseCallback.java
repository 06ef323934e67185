/*
 * Receives the cloud checkFoxVersion result for a row's report button: a FoxVersionBean with a
 * non-empty update URL starts PlugInstallRunnable with that URL on the UI thread, and every other
 * outcome shows the adapter's error dialog.
 */
package com.norvanex.modulewebgecko.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.norvanex.modulebase.beans.FoxVersionBean;
import unnamed.CloudClient;

class PlugUseCallback implements CloudClient.ResultCallback {
    final PlugUseClickListener owner;
    final String id;

    PlugUseCallback(final PlugUseClickListener owner, final String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onFailure() {
        owner.adapter.showErrorDialog(owner.extension);
    }

    @Override
    public void onSuccess(final Object result) {
        try {
            // A result of another type throws ClassCastException and a null one throws
            // NullPointerException; the catch prints the error and falls through to the error
            // dialog.
            final String url = ((FoxVersionBean) result).getUpdateurl();
            if (!TextUtils.isEmpty(url)) {
                ((Activity) owner.adapter.context).runOnUiThread(new PlugInstallRunnable(this, url));
                // Returning here skips the error dialog below.
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        owner.adapter.showErrorDialog(owner.extension);
    }
}
