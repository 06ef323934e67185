/*
 * Applies a saved preference level. It stores the saved string and level + 1, and refreshes bottom
 * bar item 35. It switches the tab controller's incognito level on the UI thread, and for level 1
 * it turns on strict tracking protection.
 */
package com.norvanex.geckomainbase;

import com.norvanex.modulefunc.activitys.BaseApplication;

import app.prefs.events.TabManager2;

import settings.SettingsStore;

import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoRuntime;

 class PrefChangeHandler implements TabManager2.SaveCallback{
    final int level;
    final MainBaseActivity activity;

    PrefChangeHandler(final MainBaseActivity activity, final int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onSaved(String booleanList) {
        SettingsStore.putString("USERPREFERENCE_DESTORY_IGNORE", booleanList);
        // Stored one above the level; e.g. level 1 is saved as 2.
        SettingsStore.putInt("ignore", level + 1);
        if (activity.bottomBar != null) {
            // Item 35 is shown active when isOpenIncognitog() is above 0; this step is skipped if
            // bottomBar is null.
            activity.bottomBar.setActive(35, BaseApplication.getAppContext().isOpenIncognitog() > 0);
        }
        activity.runOnUiThread(new Runnable() {

            @Override

            public void run() {


                PrefChangeHandler.this.activity.getTabController().setIncognito(level);

            }

        });

        if (level == 1) {
            ((GeckoRuntime) activity.getWebViewHolder()).getSettings().getContentBlocking()
                    .setAntiTracking(1022)
                    .setEnhancedTrackingProtectionLevel(ContentBlocking.EtpLevel.STRICT);
        }
    }
}
