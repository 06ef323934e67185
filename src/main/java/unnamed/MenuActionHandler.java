/*
 * Handles the choice made in a geolocation permission dialog. Choices 0 and 2 grant the url
 * through the callback holder and request the platform location permissions, while 1 and 3 deny
 * it. Choices 2 and 3 also save a record with the source, the tab title and a fixed tag. Other
 * values do nothing.
 */
package unnamed;

import app.browser.web.BrowserTab;

import com.norvanex.modulewebbase.WebDelegate;

public final class MenuActionHandler implements com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback {
    public final WebDelegate browserView;
    public final GeolocationCallbackHolder bookmarkStore;
    public final String url;
    public final String source;
    public final BrowserTab tab;

    public MenuActionHandler(final WebDelegate browserView, final GeolocationCallbackHolder bookmarkStore, final String url,
                      final String source, final BrowserTab tab) {
        this.browserView = browserView;
        this.bookmarkStore = bookmarkStore;
        this.url = url;
        this.source = source;
        this.tab = tab;
    }

    @Override
    public final void onChoice(int which) {
        switch(which) {
            case 0:
                this.bookmarkStore.invokeCallback(this.url, true);
                BrowserUtils.requestLocationPermissions(this.browserView.activity);
                break;
            case 1:
                this.bookmarkStore.invokeCallback(this.url, false);
                break;
            case 2:
                this.bookmarkStore.invokeCallback(this.url, true);
                BrowserUtils.requestLocationPermissions(this.browserView.activity);
                // Record code 0 marks an allow and code 1 a deny, both under the same tag.
                PowerDao.saveRecord(0, this.source, this.tab.getTitle(), "TWO");
                break;
            case 3:
                this.bookmarkStore.invokeCallback(this.url, false);
                PowerDao.saveRecord(1, this.source, this.tab.getTitle(), "TWO");
        }

    }
}
