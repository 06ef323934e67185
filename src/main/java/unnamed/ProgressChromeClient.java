/*
 * Mirrors page load progress and title into a WebLayer's refresh spinner, progress bar and title
 * view, skipping any that is null.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProgressChromeClient extends WebChromeClient2 {
    public final WebLayer layer;

    public ProgressChromeClient(WebLayer webLayer) {
        this.layer = webLayer;
    }

    @Override
    public final void onProgressChanged(BrowserWebView browserWebView, int i) {
        // In night mode, every update above 60 calls setDayOrNight(false) again, not just the
        // first.
        if (WebLayer.isNightMode() && i > 60) {
            browserWebView.setDayOrNight(false);
        }
        WebLayer webLayer = this.layer;
        SwipeRefreshLayout swipeRefreshLayout = webLayer.swipeRefresh;
        // The spinner stops only at 100 and only while the layout's c flag is set.
        if (swipeRefreshLayout != null && i >= 100 && swipeRefreshLayout.c) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ProgressBar progressBar = webLayer.progressBar;
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(i);
        // 0 and 8 are View.VISIBLE and View.GONE, so the bar stays shown below 100 and hides at
        // 100.
        webLayer.progressBar.setVisibility(i < 100 ? 0 : 8);
    }

    @Override
    public final void onTitleChanged(String str) {
        WebLayer webLayer = this.layer;
        if (webLayer.titleView == null || TextUtils.isEmpty(str)) {
            return;
        }
        webLayer.titleView.setText(str);
    }
}
