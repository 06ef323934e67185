/*
 * Runs on the UI thread for a StatusBarThemeTask. Unless skipStyle is set, it applies the icon
 * theme to the bottom bar. In day mode, on a device with a navigation bar, it also sets the
 * navigation bar color from the stored "HOMEBGVCOLOR".
 */
package browser.ui.activities;

import settings.SettingsStore;

import android.app.Activity;

import browser.view.DisplayUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;

class NavBarColorTask implements Runnable {
    final StatusBarThemeTask owner;

    NavBarColorTask(final StatusBarThemeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (!owner.skipStyle) {
                owner.activity.applyIconTheme(owner.bottomBarView);
                if (!BaseApplication.getAppContext().isNightMode() && DisplayUtil.hasNavigationBar(owner.activity)) {
                    // -1 is both the default and the "no color" value, so opaque white
                    // (0xFFFFFFFF) can never be applied from this setting.
                    int color = SettingsStore.getInt("HOMEBGVCOLOR", -1);
                    if (color != -1 && !owner.skipNavColor) {
                        ((Activity) owner.activity.activityContext).getWindow().setNavigationBarColor(color);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
