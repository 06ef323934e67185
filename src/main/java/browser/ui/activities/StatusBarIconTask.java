/*
 * Runs on the UI thread when no custom background is set. It styles the bottom bar icons, the
 * bottom bar background and the status bar icons and color. The choice depends on night mode, on
 * whether the page controller is a BaseFragment2 or a ThemeFragmentDefault, and on its
 * bottomTextDark and topTextDark. The night branch colors bars with the browser mode value and the
 * day branch with R.color.daygray. Both branches end by clearing the activity's pending flag.
 */
package browser.ui.activities;

import unnamed.AppPrefs;

import android.app.Activity;
import android.graphics.Color;

import unnamed.StatusBarUtil;

import unnamed.ThemeFragmentDefault;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;

import unnamed.BaseFragment2;

class StatusBarIconTask implements Runnable {
    final StatusBarThemeTask owner;

    StatusBarIconTask(final StatusBarThemeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (BaseApplication.getAppContext().isNightMode()) {
                if (!owner.skipStyle) {
                    // Icon failures are caught here so that the background and status bar steps
                    // still run.
                    try {
                        // Only the two home page types read bottomTextDark: 1 gives dark icons, 0
                        // light ones, and any other value follows the mode (light at night).
                        if ((owner.activity.pageController instanceof BaseFragment2) || (owner.activity.pageController instanceof ThemeFragmentDefault)) {
                            if (owner.activity.pageController.bottomTextDark == 0) {
                                owner.bottomBarView.iconChangetoLight();
                            } else if (owner.activity.pageController.bottomTextDark == 1) {
                                owner.bottomBarView.iconChangetoBlack();
                            } else {
                                owner.bottomBarView.iconChangetoLight();
                            }
                        } else {
                            owner.bottomBarView.iconChangetoLight();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The background is set only for the old bottom view. A ThemeFragmentDefault,
                    // or a BaseFragment2 that is fromExternal or has web-home-to-bottom set, gets
                    // a transparent bar. Other pages use the browser mode value as the color.
                    if (!owner.activity.isNewBottomView()) {
                        if (owner.activity.pageController instanceof ThemeFragmentDefault) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                        } else if (owner.activity.pageController instanceof BaseFragment2 && (((BaseFragment2) owner.activity.pageController).fromExternal || AppPrefs.isWebHomeToBottom())) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                        } else {
                            owner.bottomBarView.setmBackgroundColor(BrowserConfig.getInstance().getBrowserMode());
                        }
                    }
                }
                // skipStatusColor skips both the icon darkness and the color animation, but
                // pending is still cleared.
                if (!owner.skipStatusColor) {
                    if ((owner.activity.pageController instanceof BaseFragment2) || (owner.activity.pageController instanceof ThemeFragmentDefault)) {
                        // topTextDark 1 asks for a light status bar and 0 for a dark one; other
                        // values and other pages get dark at night.
                        if (owner.activity.pageController.topTextDark == 0) {
                            StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, false);
                        } else if (owner.activity.pageController.topTextDark == 1) {
                            StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, true);
                        } else {
                            StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, false);
                        }
                    } else {
                        StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, false);
                    }
                    owner.activity.animateStatusBarColor(BrowserConfig.getInstance().getBrowserMode());
                }
                // pending is cleared only when the whole branch finishes; an exception in the
                // status bar part skips this line and leaves the flag set.
                owner.activity.pending = false;
            } else {
                // The day branch mirrors the night one, except that the default icons are black
                // instead of light.
                if (!owner.skipStyle) {
                    try {
                        if ((owner.activity.pageController instanceof BaseFragment2) || (owner.activity.pageController instanceof ThemeFragmentDefault)) {
                            if (owner.activity.pageController.bottomTextDark == 0) {
                                owner.bottomBarView.iconChangetoLight();
                            } else if (owner.activity.pageController.bottomTextDark == 1) {
                                owner.bottomBarView.iconChangetoBlack();
                            } else {
                                owner.bottomBarView.iconChangetoBlack();
                            }
                        } else {
                            owner.bottomBarView.iconChangetoBlack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!owner.activity.isNewBottomView()) {
                        // In day mode the transparent cases also make the window's navigation bar
                        // transparent. The night branch never touches the navigation bar.
                        if ((owner.activity.pageController instanceof BaseFragment2) && (((BaseFragment2) owner.activity.pageController).fromExternal || AppPrefs.isWebHomeToBottom())) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                            ((Activity) owner.activity.activityContext).getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        } else if ((owner.activity.pageController instanceof ThemeFragmentDefault)) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                            ((Activity) owner.activity.activityContext).getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        } else {
                            // Other pages get the day gray background, and the navigation bar is
                            // left as it is.
                            owner.bottomBarView.setmBackgroundColor(owner.activity.getResources().getColor(R.color.daygray));
                        }
                    }
                }
                if (!owner.skipStatusColor) {
                    if ((owner.activity.pageController instanceof BaseFragment2) || (owner.activity.pageController instanceof ThemeFragmentDefault)) {
                        if (owner.activity.pageController.topTextDark == 0) {
                            StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, false);
                        } else if (owner.activity.pageController.topTextDark == 1) {
                            StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, true);
                        } else {
                            // In day mode topTextDark values other than 0 and 1, and pages other than
                            // the two home types, get a light status bar.
                            StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, true);
                        }
                    } else {
                        StatusBarUtil.setStatusBarDarkIcons((Activity) owner.activity.activityContext, true);
                    }
                    // The status bar color is animated only after its icon darkness has been set.
                    owner.activity.animateStatusBarColor(owner.activity.getResources().getColor(R.color.daygray));
                }
                owner.activity.pending = false;
            }
        } catch (Exception e) {
            // This outer catch returns without printing the exception, unlike the inner catches.
            return;
        }
    }
}
