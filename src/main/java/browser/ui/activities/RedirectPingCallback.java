package browser.ui.activities;

import com.norvanex.modulefunc.utils.AddonListFetcher;

/**
 * Result of the HEAD ping of a mobile/desktop rewritten URL: a page that answers below 400 is
 * loaded in the current tab; a failed ping leaves the original page.
 */
class RedirectPingCallback implements AddonListFetcher.ResultCallback {
    private final MuctiFuncBaseActivity activity;
    private final String url;

    RedirectPingCallback(MuctiFuncBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(Object result) {
        if (!(result instanceof Integer) || (Integer) result >= 400) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.currentTab != null) {
                    activity.currentTab.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onFail() {
    }
}
