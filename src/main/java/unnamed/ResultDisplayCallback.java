/*
 * Callback for a URL request: it closes the pending tip dialog, then opens the returned link, or a
 * fallback string, through the AppLinkService deep-link jump on the holder's activity.
 */
package unnamed;

import com.alibaba.sdk.android.AppLinkService;

import android.text.TextUtils;

import android.app.Activity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulecommon.ApiClient;

public final class ResultDisplayCallback implements ApiClient.UrlCallback {
    public final MiniProgramWebHelper holder;
    public final String fallbackTitle;

    public ResultDisplayCallback(MiniProgramWebHelper webViewHolder, String title) {
        this.holder = webViewHolder;
        this.fallbackTitle = title;
    }

    @Override
    public final void onResult(String url) {
        TipDialog.dismiss();

        String result = url;
        // isEmpty also covers null, and it runs first so length() is never called on null; a
        // result such as "abc" (3 characters) is treated as unusable and replaced with
        // fallbackTitle.
        if (TextUtils.isEmpty(url) || url.length() < 10) {
            result = this.fallbackTitle;
        }

        AppLinkService deepLinker = AppLinkService.getInstance();
        Activity activity = this.holder.activity;
        deepLinker.jumpTBURI(activity, result);
    }
}
