/*
 * Handles pull-to-refresh in a LightApp. It clears the WebView cache interceptor's cache and posts
 * a DelayedCacheClear on the refresh layout to run two minutes later. It then reloads the
 * full-screen web controller when one is set.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvanex.modulecommon.activitys.LightApp;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;

public final class LightAppRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LightApp activity;

    public LightAppRefreshListener(final LightApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        AppSettings.getInstance().getClass();
        WebViewCacheInterceptorInst.getInstance().clearCache();
        activity.refreshLayout.postDelayed(new DelayedCacheClear(), 120000);
        PreviewWebController webController = activity.fullScreenHelper;
        if (webController != null) {
            webController.reload();
        }
    }
}
