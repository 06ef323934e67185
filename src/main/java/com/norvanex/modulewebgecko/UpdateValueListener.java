/*
 * Value handler for an extension update request. It compares the installed version on the dialog
 * with the returned extension's version using TextUtils.equals, which accepts nulls. Only when
 * they differ does it toast success and post UpdateDoneNotifier; an equal version does nothing.
 */
package com.norvanex.modulewebgecko;

import android.app.Activity;
import android.text.TextUtils;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.ToastUtils;

public final class UpdateValueListener implements GeckoResult.OnValueListener {
    public final ExtensionDetailDialog dialog;

    public UpdateValueListener(final ExtensionDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final GeckoResult onValue(Object value) throws Throwable {
        // The value must be a WebExtension, otherwise the cast throws.
        WebExtension newExt = (WebExtension) value;
        ExtensionDetailDialog dialog = this.dialog;
        WebExtension currentExt = dialog.extension;
        Activity activity = dialog.activity;
        if (!TextUtils.equals(currentExt.metaData.version, newExt.metaData.version)) {
            ToastUtils.postToast(activity.getString(R.string.updatesuccess));
            activity.runOnUiThread(new UpdateDoneNotifier(this));
            return null;
        }
        return null;
    }
}
