/*
 * Fills one restored tab once it is ready, using a saved UrlBean. It adds a home view unless the
 * home URL is a moz-extension page. It then restores the page from the cached string if the cache
 * map has the URL, else from saved WebView state bytes, else by loading the URL afresh. Any
 * exception falls back to a fresh load, and the preload callback is always called with null at the
 * end, even for a null tab.
 */
package app.prefs.events;

import android.os.Bundle;
import android.text.TextUtils;

import app.browser.web.BrowserTab;

import com.example.modulewebExposed.beans.UrlBean;
import com.norvanex.modulefunc.utils.BrowserConfig;

import custom.DataManager;

class TabRestoreCallback implements BrowserTab.TabCallback {
    final UrlDispatchTask urlDispatch;
    final UrlBean bean;

    TabRestoreCallback(final UrlDispatchTask urlDispatch, final UrlBean bean) {
        this.urlDispatch = urlDispatch;
        this.bean = bean;
    }

    @Override
    public void onTabReady(BrowserTab browserTab) {
        if (browserTab != null) {
            String homeUrl = BrowserConfig.getInstance().getHomeUrl();
            if (TextUtils.isEmpty(homeUrl) || !homeUrl.startsWith("moz-extension:"))
                browserTab.addHomeView();
            try {
                if (urlDispatch.cacheMap != null && urlDispatch.cacheMap.containsKey(bean.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cache", (String) urlDispatch.cacheMap.get(bean.getUrl()));
                    // With the sync flag on, the cached page opens under a recoveryyjpage URL that
                    // carries the original URL. Otherwise an empty web view takes the restored
                    // state.
                    if (DataManager.enableSyncFlag())
                        browserTab.addWeb("recoveryyjpage://url=" + bean.getUrl());
                    else
                        browserTab.addWeb("");
                    browserTab.restoreState(bundle);
                } else if (urlDispatch.stateMap != null && urlDispatch.stateMap.containsKey(bean.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("WEBVIEW_CHROMIUM_STATE", (byte[]) urlDispatch.stateMap.get(bean.getUrl()));
                    browserTab.addwebcache(bundle);
                } else {
                    urlDispatch.preload.manager.loadUrl(browserTab, bean.getUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
                urlDispatch.preload.manager.loadUrl(browserTab, bean.getUrl());
            }
        }
        urlDispatch.preload.callback.onTabReady(null);
    }
}
