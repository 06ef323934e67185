/*
 * Keeps the home screen's status bar, navigation bar and iconStyle styling in line with the home
 * background. run reads prefs on its calling thread and hands every view change to
 * activity.runOnUiThread. With no custom background, the posted task picks light or dark icons and
 * bar colours from night mode and the current page. With a custom background, run turns the stored
 * top and bottom brightness into activity.iconMode, and the posted task applies the icon theme and
 * the navigation bar colour. Only the no-background task clears activity.pending, and only after
 * every earlier step got through.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public final class HomeBackgroundRunnable implements Runnable {
    public final CompatStatusBarActivity activity;
    /**
     * When true, the no-background task leaves the status bar icons and colour untouched.
     */
    public final boolean forceStatusBarSync;
    /**
     * Receives icon colour and background colour changes, or the whole theme through
     * applyIconTheme.
     */
    public final HomeViewContract iconStyle;
    /**
     * When true, the no-background task skips iconStyle, and the custom-background task does
     * nothing at all.
     */
    public final boolean isInitialRun;
    /**
     * When true, the custom-background task never overwrites the navigation bar colour.
     */
    public final boolean keepNavBarColor;

    /**
     * Takes a HomeActivity but stores it as CompatStatusBarActivity, which covers everything both
     * tasks call.
     */
    public HomeBackgroundRunnable(
            HomeActivity activity,
            boolean isInitialRun,
            HomeViewContract iconStyle,
            boolean keepNavBarColor,
            boolean forceStatusBarSync
    ) {
        this.activity = activity;
        this.isInitialRun = isInitialRun;
        this.iconStyle = iconStyle;
        this.keepNavBarColor = keepNavBarColor;
        this.forceStatusBarSync = forceStatusBarSync;
    }

    @Override
    public final void run() {
        try {
            // An empty background pref means there is no custom home background, so colours come
            // from night mode and the page rather than from measured brightness.
            if (TextUtils.isEmpty(AppPrefs.getBackground())) {
                var activity = this.activity;
                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public final void run() {
                                final var outer = HomeBackgroundRunnable.this;
                                final var forceStatusBarSync = outer.forceStatusBarSync;
                                final var iconStyle = outer.iconStyle;
                                final var activity = outer.activity;
                                boolean nightMode;
                                // If the night-mode lookup throws, the task ends with nothing
                                // changed and pending left as it was.
                                try {
                                    nightMode = BaseApplication.getAppContext().isNightMode();
                                } catch (Exception e) {
                                    return;
                                }

                                final var isInitialRun = outer.isInitialRun;
                                // Night mode defaults to light icons and the default theme colour;
                                // the day branch below defaults to dark icons and daygray.
                                if (nightMode) {
                                    if (!isInitialRun) {
                                        try {
                                            var page = activity.pageController;
                                            // Only these two page types carry text-darkness hints.
                                            // For them, bottomTextDark 1 gives black icons and any
                                            // other value gives light ones.
                                            if (!(page instanceof HomeWebFragment) && !(page instanceof ThemeFragmentDefault)) {
                                                iconStyle.iconChangetoLight();
                                            } else {
                                                var bottomTextDark = page.bottomTextDark;
                                                if (bottomTextDark == 0) {
                                                    iconStyle.iconChangetoLight();
                                                } else if (bottomTextDark == 1) {
                                                    iconStyle.iconChangetoBlack();
                                                } else {
                                                    iconStyle.iconChangetoLight();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // An icon failure is only logged, so the background
                                            // and status bar steps still run.
                                            e.printStackTrace();
                                        }
                                        try {
                                            // With the new bottom view, the background colour is
                                            // left alone. Otherwise a theme page, or a web home
                                            // page that was opened externally or pinned to the
                                            // bottom, gets colour 0 (fully transparent).
                                            if (!activity.isNewBottomView()) {
                                                var page = activity.pageController;
                                                if (page instanceof ThemeFragmentDefault) {
                                                    iconStyle.setmBackgroundColor(0);
                                                } else if (page instanceof HomeWebFragment && (((HomeWebFragment) page).fromExternal || AppPrefs.isWebHomeToBottom())) {
                                                    iconStyle.setmBackgroundColor(0);
                                                } else {
                                                    iconStyle.setmBackgroundColor(AppSettings.getInstance().getDefaultTheme());
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A background failure ends the task before the status
                                            // bar step, so pending is not cleared.
                                            return;
                                        }
                                    }

                                    try {
                                        // Status bar icons turn dark only when one of the two page
                                        // types reports topTextDark 1; the bar colour then
                                        // animates to the default theme.
                                        if (!forceStatusBarSync) {
                                            var page = activity.pageController;
                                            if (!(page instanceof HomeWebFragment) && !(page instanceof ThemeFragmentDefault)) {
                                                StatusBarUtil.setStatusBarDarkIcons(activity.activity, false);
                                            } else {
                                                var topTextDark = page.topTextDark;
                                                if (topTextDark == 0) {
                                                    StatusBarUtil.setStatusBarDarkIcons(activity.activity, false);
                                                } else if (topTextDark == 1) {
                                                    StatusBarUtil.setStatusBarDarkIcons(activity.activity, true);
                                                } else {
                                                    StatusBarUtil.setStatusBarDarkIcons(activity.activity, false);
                                                }
                                            }
                                            activity.animateStatusBarColor(AppSettings.getInstance().getDefaultTheme());
                                        }
                                    } catch (Exception e) {
                                        return;
                                    }

                                    // Reached only when no step above returned early.
                                    activity.pending = false;
                                    return;
                                }

                                // Day mode mirrors the night branch with the defaults flipped:
                                // other pages get black icons, and for the two page types only
                                // bottomTextDark 0 gives light icons.
                                if (!isInitialRun) {
                                    try {
                                        var page = activity.pageController;
                                        if (!(page instanceof HomeWebFragment) && !(page instanceof ThemeFragmentDefault)) {
                                            iconStyle.iconChangetoBlack();
                                        } else {
                                            var bottomTextDark = page.bottomTextDark;
                                            if (bottomTextDark == 0) {
                                                iconStyle.iconChangetoLight();
                                            } else if (bottomTextDark == 1) {
                                                iconStyle.iconChangetoBlack();
                                            } else {
                                                iconStyle.iconChangetoBlack();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (!activity.isNewBottomView()) {
                                            var page = activity.pageController;
                                            // Pages with a transparent background also get a
                                            // transparent navigation bar here; all other pages
                                            // take the daygray resource colour.
                                            if (page instanceof HomeWebFragment && (((HomeWebFragment) page).fromExternal || AppPrefs.isWebHomeToBottom())
                                                    || activity.pageController instanceof ThemeFragmentDefault) {
                                                iconStyle.setmBackgroundColor(0);
                                                activity.activity.getWindow().setNavigationBarColor(0);
                                            } else {
                                                iconStyle.setmBackgroundColor(activity.getResources().getColor(R.color.daygray));
                                            }
                                        }
                                    } catch (Exception e) {
                                        return;
                                    }
                                }

                                try {
                                    // Other pages get dark status bar icons, while the two page
                                    // types get light ones only for topTextDark 0. The bar then
                                    // animates to daygray.
                                    if (!forceStatusBarSync) {
                                        var page = activity.pageController;
                                        if (!(page instanceof HomeWebFragment) && !(page instanceof ThemeFragmentDefault)) {
                                            StatusBarUtil.setStatusBarDarkIcons(activity.activity, true);
                                        } else {
                                            var topTextDark = page.topTextDark;
                                            if (topTextDark == 0) {
                                                StatusBarUtil.setStatusBarDarkIcons(activity.activity, false);
                                            } else if (topTextDark == 1) {
                                                StatusBarUtil.setStatusBarDarkIcons(activity.activity, true);
                                            } else {
                                                StatusBarUtil.setStatusBarDarkIcons(activity.activity, true);
                                            }
                                        }
                                        activity.animateStatusBarColor(activity.getResources().getColor(R.color.daygray));
                                    }
                                } catch (Exception e) {
                                    return;
                                }

                                activity.pending = false;
                            }
                        }
                );
            } else {
                // Brightness is stored as decimal strings. A missing top or bottom value falls
                // back to iconMode 1 and posts no UI task.
                var topValue = MmkvPrefs.getString("HOMEBGTOPV", "");
                if (TextUtils.isEmpty(topValue)) {
                    this.activity.iconMode = 1;
                    return;
                }

                // A non-numeric string makes parseDouble throw; the outer catch logs it and
                // iconMode keeps its old value.
                var topBrightness = Double.parseDouble(topValue);
                var bottomValue = MmkvPrefs.getString("HOMEBGV", "");
                if (TextUtils.isEmpty(bottomValue)) {
                    this.activity.iconMode = 1;
                    return;
                }

                // The cut-off is 192 on each side. Top 200 with bottom 100 falls to mode 4, top
                // 100 with bottom 200 gives mode 2, and both exactly 192 give mode 1.
                var bottomBrightness = Double.parseDouble(bottomValue);
                // Picks the icon mode from how light the top and bottom of the background are
                if (bottomBrightness >= 192.0 && topBrightness >= 192.0) {
                    this.activity.iconMode = 1;
                } else if (bottomBrightness >= 192.0 && topBrightness < 192.0) {
                    this.activity.iconMode = 2;
                } else if (bottomBrightness < 192.0 && topBrightness < 192.0) {
                    this.activity.iconMode = 3;
                } else {
                    this.activity.iconMode = 4;
                }

                var host = this.activity;
                Runnable applyTheme = new Runnable() {
                    @Override
                    public final void run() {
                        HomeBackgroundRunnable outer = HomeBackgroundRunnable.this;
                        CompatStatusBarActivity activity = outer.activity;
                        try {
                            // On the initial run nothing is applied, although iconMode was already
                            // set above.
                            if (!outer.isInitialRun) {
                                activity.applyIconTheme(outer.iconStyle);
                                // The stored colour is applied only in day mode on a device with a
                                // navigation bar. A value of -1, the fallback passed to getInt,
                                // leaves the bar as it is, and so does keepNavBarColor.
                                if (!BaseApplication.getAppContext().isNightMode() && NavigationBarUtil.hasNavigationBar(activity)) {
                                    int navColor = MmkvPrefs.getInt(-1, "HOMEBGVCOLOR");
                                    if (navColor != -1 && !outer.keepNavBarColor) {
                                        activity.activity.getWindow().setNavigationBarColor(navColor);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Unlike the no-background path, this task never touches pending.
                host.runOnUiThread(applyTheme);
            }
        } catch (Exception e) {
            // Any Exception from reading prefs or posting a task is logged here and does not
            // escape run.
            e.printStackTrace();
        }
    }
}
