/*
 * Tab callback that loads one saved URL entry into a browser tab once the tab is ready.
 */
package app.prefs.events;

import app.browser.web.BrowserTab;

import com.example.modulewebExposed.beans.UrlBean;

class DalyLoadCallback implements BrowserTab.TabCallback {
    final UrlDispatchTask dispatch;
    final UrlBean bean;

    DalyLoadCallback(final UrlDispatchTask task, final UrlBean bean) {
        dispatch = task;
        this.bean = bean;
    }

    @Override
    public void onTabReady(BrowserTab tab) {
        // Stamp the bean with the current time if it has none yet
        if (bean.time == 0L) {
            bean.time = System.currentTimeMillis();
        }
        // The stamped time is written back into the shared bean, so repeated calls pass the same
        // timestamp.
        tab.setDalyLoad(bean.getUrl(), bean.getTitle(), bean.time, bean.getImage());
    }
}
