/*
 * Receives the RuleParser result for the tip dialog's URL and opens a page through AppSettings. It
 * opens the resolved URL when one comes back, or the original URL when the result is empty. The
 * tip dialog is dismissed here only in the resolved case.
 */
package browser.ui.activities;

import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulecommon.RuleParser;

import unnamed.AppSettings;

class ResolveUrlCallback implements RuleParser.ResultCallback {

    final ResolveUrlClickListener clickListener;


    ResolveUrlCallback(final ResolveUrlClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null result falls back to the unresolved URL.
            new AppSettings().openUrl((HomeActivity) clickListener.tipRunnable.home.activityContext, clickListener.tipRunnable.url);
        } else {
            TipDialog.dismiss();
            new AppSettings().openUrl((HomeActivity) clickListener.tipRunnable.home.activityContext, url);
        }
    }
}
