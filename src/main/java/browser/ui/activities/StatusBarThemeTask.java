/*
 * Chooses how the activity's bar icons are themed. When a custom background is set, it turns the
 * stored top and bottom brightness values into activity.iconMode and posts a NavBarColorTask.
 * Otherwise it posts a StatusBarIconTask. Both tasks read the skip flags and bottom bar held here.
 */
package browser.ui.activities;

import settings.SettingsStore;
import unnamed.AppSettings;

import android.text.TextUtils;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;

class StatusBarThemeTask implements Runnable {
    final CompatStatusBarActivity activity;
    final boolean skipStyle;
    final BottomBarView bottomBarView;
    final boolean skipNavColor;
    final boolean skipStatusColor;

    StatusBarThemeTask(final CompatStatusBarActivity activity, final boolean skipStyle, final BottomBarView bottomBarView, final boolean skipNavColor, final boolean skipStatusColor) {
        this.activity = activity;
        this.skipStyle = skipStyle;
        this.bottomBarView = bottomBarView;
        this.skipNavColor = skipNavColor;
        this.skipStatusColor = skipStatusColor;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(unnamed.AppPrefs.getBackground())) {
                String topBg = SettingsStore.getString("HOMEBGTOPV", "");
                // A missing value sets mode 1 and returns without posting any UI task.
                if (TextUtils.isEmpty(topBg)) {
                    activity.iconMode = 1;
                    return;
                }
                // A value that cannot be parsed throws, and the catch leaves iconMode unchanged
                // with no task posted.
                double topBgV = Double.parseDouble(topBg);
                String bottomBg = SettingsStore.getString("HOMEBGV", "");
                if (TextUtils.isEmpty(bottomBg)) {
                    activity.iconMode = 1;
                    return;
                }
                double bottomBgV = Double.parseDouble(bottomBg);
                // 192 splits light from dark. For example, top 100 with bottom 200 gives 2, and
                // top 200 with bottom 100 gives 4.
                if (bottomBgV >= 192 && topBgV >= 192) {
                    activity.iconMode = 1;
                } else if (bottomBgV >= 192 && topBgV < 192) {
                    activity.iconMode = 2;
                } else if (bottomBgV < 192 && topBgV < 192) {
                    activity.iconMode = 3;
                } else {
                    activity.iconMode = 4;
                }
                activity.runOnUiThread(new NavBarColorTask(this));
            } else {
                activity.runOnUiThread(new StatusBarIconTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
