/*
 * Tab callback that, once a BrowserTab is ready, passes the stored UrlBean's URL, title, time and
 * image to its setDalyLoad method.
 */
package unnamed;

import app.browser.web.BrowserTab;

import com.example.modulewebExposed.beans.UrlBean;

public final class LazyLoadCallback implements BrowserTab.TabCallback {

    public final UrlBean url;

    public LazyLoadCallback(UrlBean bean) {
        this.url = bean;
    }

    @Override
    public final void onTabReady(BrowserTab tabView) {
        UrlBean bean = this.url;

        // Set the current time if the bean's time is 0
        if (bean.time == 0L) {
            // This writes into the shared bean, so the new time stays on the UrlBean itself.
            bean.time = System.currentTimeMillis();
        }

        tabView.setDalyLoad(bean.getUrl(), bean.getTitle(), bean.time, bean.getImage());
    }
}
