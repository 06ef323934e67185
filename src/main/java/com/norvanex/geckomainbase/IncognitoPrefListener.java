/*
 * Applies a saved incognito-related choice. onSaved stores the chosen string and the level plus
 * one, then updates the bottom view's item 35. It then switches the incognito helper to that mode
 * and recolours the bottom view on the UI thread. Level 1 also turns on strict tracking
 * protection.
 */
package com.norvanex.geckomainbase;

import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoRuntime;

import unnamed.HomeViewContract;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import app.prefs.events.TabManager2;

public final class IncognitoPrefListener implements TabManager2.SaveCallback {
    public final MainBaseActivity activity;
    /**
     * Zero-based level that is stored and applied as ignoreLevel + 1, so 1 becomes 2.
     */
    public final int ignoreLevel;

    public IncognitoPrefListener(MainBaseActivity activity, int ignoreLevel) {
        this.activity = activity;
        this.ignoreLevel = ignoreLevel;
    }

    @Override
    public final void onSaved(String value) {
        MmkvPrefs.putString("USERPREFERENCE_DESTORY_IGNORE", value);
        KeyValueStore.putInt(this.ignoreLevel + 1, "ignore");
        HomeViewContract homeView = this.activity.bottomView;
        if (homeView != null) {
            // The active flag follows whether isOpenIncognitog reports a value above zero, not the
            // level just saved.
            homeView.setActive(35, BaseApplication.getAppContext().isOpenIncognitog() > 0);
        }
        MainBaseActivity mainBaseActivity = this.activity;
        // Copied to locals for the anonymous Runnable, which runs later on the UI thread.
        int ignoreLevel = this.ignoreLevel;
        mainBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                mainBaseActivity.getIncognitoHelper().setMode(ignoreLevel + 1);
                HomeViewContract bottomView = mainBaseActivity.bottomView;
                if (bottomView != null) {
                    bottomView.setBgColorWithIncoginito();
                }
            }
        });
        // Only level 1 changes content blocking. Other levels leave the runtime's current settings
        // as they are.
        if (this.ignoreLevel == 1) {
            ((GeckoRuntime) this.activity.getGeckoRuntime()).getSettings().getContentBlocking().setAntiTracking(1022).setEnhancedTrackingProtectionLevel(ContentBlocking.EtpLevel.STRICT);
        }
    }
}
