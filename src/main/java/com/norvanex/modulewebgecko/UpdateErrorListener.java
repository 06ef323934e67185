/*
 * Exception handler for an extension update request. It posts the update_fail_wait toast through
 * the dialog's activity and returns null, so the chained GeckoResult completes with no value.
 */
package com.norvanex.modulewebgecko;

import android.app.Activity;

import org.mozilla.geckoview.GeckoResult;

import unnamed.ToastUtils;

public final class UpdateErrorListener implements GeckoResult.OnExceptionListener<Object> {
    public final ExtensionDetailDialog dialog;

    public UpdateErrorListener(final ExtensionDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final GeckoResult<Object> onException(Throwable throwable) throws Throwable {
        ExtensionDetailDialog dialog = this.dialog;
        Activity activity = dialog.activity;
        ToastUtils.postToast(activity.getString(R.string.update_fail_wait));
        return null;
    }
}
