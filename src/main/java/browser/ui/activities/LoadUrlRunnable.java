/*
 * Resets the home activity's per-page state when a URL starts loading: it clears messages, the ad
 * count, scripts, the host object and badges. When isReloadOnResume is set, greasyfork hosts may
 * be redirected to a mirror. A URL equal to the current one stops before the second reset phase.
 * Otherwise it records the last page, queues a download record for gitee .zip URLs, signals the UI
 * handler and clears sniffed resources; unless sync is enabled it also clears plugin menus, the
 * timer and recent URLs. The search engine manager is told about the URL at the end of every path
 * that does not return early.
 */
package browser.ui.activities;

import android.os.Message;
import android.text.TextUtils;

import app.browser.web.BrowserTab;
import app.web.GlobalConfig;
import app.web.UrlUtils;

import com.norvanex.modulebase.globalvariable.GlobalVariables;
import com.norvanex.modulefunc.utils.BadgeManager;
import unnamed.SearchEngineManager;

import custom.DataManager;

class LoadUrlRunnable implements Runnable {

    final HomeActivity home;
    final String url;

    LoadUrlRunnable( final HomeActivity home, final String url) {
        this.home = home;
        this.url = url;
    }

    @Override
    public void run() {
        home.setSnackMessage("");
        // coreType is reset to 0 for every new load.
        home.coreType = 0;
        BrowserTab browserTab = home.currentTab;
        if (browserTab != null)
            browserTab.cleatAdNum();
        home.onPageReset(url);
        //清空脚本内容
        try {
            home.jsFromNetBeans.clear();
        } catch (Exception e) {

        }
        home.hostObject().reset();
        try {
            if (url.startsWith("http")) {
                try {
                    // Badges are cleared only for URLs starting with "http".
                    BadgeManager.getInstance().clear();
                } catch (Exception e) {

                }
            }
            home.currentHost = UrlUtils.getHost2(url);
            String mirror = GlobalVariables.greasyforkMirror;

            // Host matching is exact. "greasyfork.org" rewrites the whole URL.
            // "update.greasyfork.org" is also rewritten, unless the URL is exactly the host root
            // over http or https; that case goes to the mirror root instead. Each redirect
            // returns, which skips the rest of the reset.
            if (GlobalConfig.getInstance().isReloadOnResume()) {
                if (TextUtils.equals(home.currentHost, "greasyfork.org")) {
                    home.runOnUiThread(new GreasyforkRedirectRunnable(this, mirror));
                    return;
                } else if (TextUtils.equals(home.currentHost, "update.greasyfork.org")) {
                    if (!TextUtils.equals("http://update.greasyfork.org/", url) && !TextUtils.equals("https://update.greasyfork.org/", url)) {
                        home.runOnUiThread(new UpdateGreasyforkRedirectRunnable(this, mirror));
                        return;
                    } else {
                        home.runOnUiThread(new GreasyforkHttpsRunnable(this, mirror));
                        return;
                    }
                }
            }
            // A URL equal to the current one skips the remaining reset, including the search
            // engine load.
            if (TextUtils.equals(url, home.getCurrentUrl())) {
                return;
            }
            // The previous homeUrl is saved as lastPageUrl.
            home.lastPageUrl = home.homeUrl;
            if (url.startsWith("https://gitee.com/") && url.endsWith(".zip")) {
                home.runOnUiThread(new DownloadZipRunnable(this));
            }
        } catch (Exception e) {

        }
        try {
            Message message = new Message();
            message.what = 7;
            message.obj = 0;
            home.uiHandler.sendMessage(message);
            home.domBean = null;
            // eventQueue is static, and it is cleared only when sniffedResources is non-null.
            if (home.sniffedResources != null) {
                HomeActivity.eventQueue.clear();
                home.sniffedResources.clear();
            }

            // With sync enabled, plugin menus, the timer and recent URLs survive the page change.
            if (!DataManager.enableSyncFlag()) {
                if (home.plugMenus != null)
                    home.plugMenus.clear();

                if (home.timer != null) {
                    home.timer.cancel();
                    // The timer reference is nulled after cancel, so it has to be recreated before
                    // reuse.
                    home.timer = null;
                }

                if (home.recentUrls != null)
                    home.recentUrls.clear();
            }
            home.downloadPanel = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside both try blocks, so it runs even if clearing fails.
        SearchEngineManager.getInstance(home.activityContext).load(url);
    }

}
