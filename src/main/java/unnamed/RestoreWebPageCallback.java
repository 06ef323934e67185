package unnamed;

import app.browser.web.BrowserTab;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.modulewebExposed.beans.UrlBean;

import java.util.HashMap;

/**
 * Fills the one fully restored tab. The source is tried in this order: the string bundle, then the
 * byte bundle, then a plain load of the URL.
 */
public final class RestoreWebPageCallback implements BrowserTab.TabCallback {

    public final RestoreTabsRunnable runnable;
    public final UrlBean url;

    public RestoreWebPageCallback(final RestoreTabsRunnable runnable, final UrlBean data) {
        this.runnable = runnable;
        this.url = data;
    }

    @Override
    public final void onTabReady(BrowserTab tabView) {
        HashMap<String, byte[]> byteBundles;
        BrowserTab nonNullTab;
        String oldHomepage;
        HashMap<String, String> stringBundles;
        RestoreTabsTask task;

        // Initialize local variables with values from the parent tasks
        task = runnable.task;
        byteBundles = runnable.byteBundles;
        stringBundles = runnable.stringBundles;
        final UrlBean urlBean = this.url;

        nonNullTab = tabView;
        // Check if tab not null
        if (nonNullTab != null) {

            // Add home view if the current homepage does not correspond to an extension
            oldHomepage = AppSettings.getInstance().getHomepageUrl();
            // An empty homepage also gets the home view. Only a moz-extension: homepage skips it.
            if (TextUtils.isEmpty(oldHomepage) || !oldHomepage.startsWith("moz-extension:")) {
                nonNullTab.addHomeView();
            }

            try {
                // If the stringBundles contain the current url
                if (stringBundles != null && stringBundles.containsKey(urlBean.getUrl())) {
                    // Create a new bundle and put the cached state
                    Bundle savedState = new Bundle();
                    savedState.putString("cache", stringBundles.get(urlBean.getUrl()));
                    // Setting this stops later RestoreTabsTask runs from reading the byte bundles.
                    PackageChecks.cached = true;

                    // Build the URL for the page
                    StringBuilder sb = new StringBuilder();
                    sb.append("recoveryyjpage://url=");
                    sb.append(urlBean.getUrl());

                    // Add the page to the tab and restore its state
                    nonNullTab.addWeb(sb.toString());
                    nonNullTab.restoreState(savedState);
                }
                // If the byteBundles contain the current url
                else if (byteBundles != null && byteBundles.containsKey(urlBean.getUrl())) {
                    // Create a new bundle and put the cached state
                    Bundle savedState = new Bundle();
                    // The stored bytes go under the key WEBVIEW_CHROMIUM_STATE, given to
                    // addwebcache as is.
                    savedState.putByteArray("WEBVIEW_CHROMIUM_STATE", byteBundles.get(urlBean.getUrl()));

                    // Add cache to the view
                    nonNullTab.addwebcache(savedState);
                }
                // If none of the bundles contain the current url
                else {
                    // Process the tab using the task's TabManager
                    task.browserController.loadUrl(nonNullTab, urlBean.getUrl());
                }
            } catch (Exception e) {
                // On any failure the tab falls back to loading the plain URL.
                e.printStackTrace();
                // In case of any exception, process the tab using the task's TabManager
                task.browserController.loadUrl(nonNullTab, urlBean.getUrl());
            }
        }

        // Notify the task's callback that the tab is ready
        task.callback.onTabReady(null);
    }
}
