/*
 * Takes the installed extensions and a map of extension id to page path, and makes two passes over
 * them. The first pass picks a home page: the first enabled extension in the map provides one.
 * Based on that and the user's stored home, it updates BrowserConfig and posts HomeActivityEvent
 * events. The second pass brings three add-ons, matched by id, in line with their settings, and
 * attaches the activity's delegates to every extension.
 */
package com.norvanex.geckomainbase;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.text.TextUtils;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

 class ExtensionStateRunnable implements Runnable{

    final MainBaseActivity activity;
    final List extensions;
    /**
     * Maps an extension id to the page path that is appended to that extension's baseUrl to form a
     * home URL.
     */
    final HashMap pages;

    ExtensionStateRunnable(final MainBaseActivity activity, final List list, final HashMap hashMap) {
        this.activity = activity;
        this.extensions = list;
        this.pages = hashMap;
    }

    @Override

    public void run() {

        // Fallback home, kept when no enabled page-providing extension is found. Later checks
        // compare against it to tell whether one was found.
        String url = "file:///android_asset/pages/homepage.html";
        String userHome = BrowserConfig.getInstance().getHomeUrl();
        // Becomes true once any extension whose id is a key of pages is in the list, enabled or
        // not.
        boolean find = false;


        // Look for an installed extension that provides a home page
        Iterator it = this.extensions.iterator();

        searchLoop:
        while (true) {

            WebExtension ex;

            // Skips extensions that have no entry in pages.
            do {

                if (!it.hasNext())
                    break searchLoop;

                ex = (WebExtension) it.next();

            } while (!this.pages.containsKey(ex.id));

            // The first enabled match in list order wins.
            if (ex.metaData.enabled) {

                find = true;

                url = ex.metaData.baseUrl + (String) this.pages.get(ex.id);

                break;

            }

            // A disabled match still sets find, but the search goes on for an enabled one, so url
            // may stay at the asset page.
            find = true;

        }
        if (find) {

            // The only case left alone is when the user set an http(s) home and no enabled page
            // extension was found; then the user's own site is kept.
            if (TextUtils.isEmpty(userHome) || !userHome.startsWith("http") || !TextUtils.equals(url, "file:///android_asset/pages/homepage.html")) {

                // Reached when userHome is empty or not http and no enabled page extension exists.
                // It switches to the fixed https home unless userHome already equals the asset
                // page.
                if (TextUtils.equals(url, "file:///android_asset/pages/homepage.html")) {

                    if (!TextUtils.equals(url, userHome)) {

                        BrowserConfig.getInstance().setHomeUrl("https://home.example", true);

                        // The plain post reaches only current subscribers, while the sticky
                        // RELOADHOME stays cached in EventBus for subscribers registered later.
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "9"));

                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));

                    }

                } else if (!TextUtils.equals(url, userHome)) {

                    // An enabled extension page differs from the stored home, so it becomes the
                    // home and the sticky TOURL event carries that URL.
                    BrowserConfig.getInstance().setHomeUrl(url, true);

                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));

                }

            }

        } else if (userHome.startsWith("moz-extension:")) {

            // No page-providing extension is installed, but the stored home still points to an
            // extension page. url is still the asset page here, so the fixed https home replaces
            // it.
            if (TextUtils.equals("file:///android_asset/pages/homepage.html", url)) {

                BrowserConfig.getInstance().setHomeUrl("https://home.example", true);

            } else {

                BrowserConfig.getInstance().setHomeUrl(url, true);

            }

            // Posted sticky so that a subscriber registered later still receives the reload.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));

        }

        // Sync the built-in add-ons with the settings and attach the delegates
        for (final WebExtension ext : (List<WebExtension>) this.extensions) {
            // FRESHTYPEv2 picks which of this pair of add-ons runs: 1 keeps only this one enabled,
            // 2 keeps only the next one, and any other value disables both.
            if (TextUtils.equals(ext.id, "openfresh@norvanex.com")) {
                if (unnamed.MmkvPrefs.getInt(1, "FRESHTYPEv2") == 1) {
                    if (!ext.metaData.enabled) {

                        // Controller calls for this pair go through runOnUiThread, while the
                        // night-mode add-on below calls the controller directly on the current
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ((GeckoRuntime) ExtensionStateRunnable.this.activity.getWebViewHolder()).getWebExtensionController().
                                        enable(ext, WebExtensionController.EnableSource.USER);
                            }
                        });
                    }
                } else {
                    if (ext.metaData.enabled) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ((GeckoRuntime) ExtensionStateRunnable.this.activity.getWebViewHolder()).getWebExtensionController().
                                        disable(ext, WebExtensionController.EnableSource.USER);
                            }
                        });
                    }
                }
            } else if (TextUtils.equals(ext.id, "openfreshpower@norvanex.com")) {
                if (unnamed.MmkvPrefs.getInt(1, "FRESHTYPEv2") == 2) {
                    if (!ext.metaData.enabled) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ((GeckoRuntime) ExtensionStateRunnable.this.activity.getWebViewHolder()).getWebExtensionController().
                                        enable(ext, WebExtensionController.EnableSource.USER);
                            }
                        });
                    }
                } else {
                    if (ext.metaData.enabled) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ((GeckoRuntime) ExtensionStateRunnable.this.activity.getWebViewHolder()).getWebExtensionController().
                                        disable(ext, WebExtensionController.EnableSource.USER);
                            }
                        });
                    }
                }
            } else if (TextUtils.equals(ext.id, "addon@darkreader.org")) {
                // Unless KEEPNIGHT is true, this add-on follows night mode: enabled when night
                // mode is on and disabled when it is off. With KEEPNIGHT true it is left as is.
                if (!SettingsStore.getBoolean("KEEPNIGHT", false)) {
                    try{
                        if(BaseApplication.getAppContext().isNightMode()){
                            if (!ext.metaData.enabled) {

                                ((GeckoRuntime) ExtensionStateRunnable.this.activity.getWebViewHolder()).getWebExtensionController().
                                        enable(ext, WebExtensionController.EnableSource.USER);
                            }
                        }else {
                            if (ext.metaData.enabled) {
                                ((GeckoRuntime) ExtensionStateRunnable.this.activity.getWebViewHolder()).getWebExtensionController().
                                        disable(ext, WebExtensionController.EnableSource.USER);
                            }
                        }

                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }
            }

            // Every extension, matched above or not, gets the activity's plugMenuModel as its
            // action and tab delegate. Each also gets its own DownloadDelegateImpl, which holds
            // this runnable for access to the activity.
            ext.setActionDelegate(this.activity.plugMenuModel);
            ext.setDownloadDelegate(new DownloadDelegateImpl(this));
            ext.setTabDelegate(this.activity.plugMenuModel);


        }

    }

}
