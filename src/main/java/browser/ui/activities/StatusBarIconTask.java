package browser.ui.activities;

import unnamed.AppSettings;

import android.app.Activity;
import android.graphics.Color;

import common.StatusBarUtil;

import browser.view.HomeWebFragment;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;

import home.HomeFragment;

/**
 * Sets bar icon shades, bottom bar background and status bar color from night mode and the current
 * page's color flags.
 */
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
                    try {
                        // Only the two home page types read bottomColor: 1 gives dark icons, 0
                        // light ones, and any other value follows the mode (light at night).
                        if ((owner.activity.currentPage instanceof home.HomeFragment) || (owner.activity.currentPage instanceof HomeWebFragment)) {
                            if (owner.activity.currentPage.bottomColor == 0) {
                                owner.bottomBarView.iconChangetoLight();
                            } else if (owner.activity.currentPage.bottomColor == 1) {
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
                    // The bottom bar background is left alone when isV8BottomBar is true.
                    if (!owner.activity.isV8BottomBar()) {
                        if (owner.activity.currentPage instanceof HomeWebFragment) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                        } else if (owner.activity.currentPage instanceof home.HomeFragment && (((HomeFragment) owner.activity.currentPage).isInternalPage || AppSettings.isBottomBarTransparent())) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                        } else {
                            owner.bottomBarView.setmBackgroundColor(BrowserConfig.getInstance().getBrowserMode());
                        }
                    }
                }
                if (!owner.skipStatusColor) {
                    if ((owner.activity.currentPage instanceof home.HomeFragment) || (owner.activity.currentPage instanceof HomeWebFragment)) {
                        // topColor 1 asks for a light status bar and 0 for a dark one; other
                        // values and other pages get dark at night.
                        if (owner.activity.currentPage.topColor == 0) {
                            StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, false);
                        } else if (owner.activity.currentPage.topColor == 1) {
                            StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, true);
                        } else {
                            StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, false);
                        }
                    } else {
                        StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, false);
                    }
                    owner.activity.setStatusBarColor(BrowserConfig.getInstance().getBrowserMode());
                }
                // colorPending is cleared only when the whole branch finishes; an exception in the
                // status bar part skips this line and leaves the flag set.
                owner.activity.colorPending = false;
            } else {
                if (!owner.skipStyle) {
                    try {
                        if ((owner.activity.currentPage instanceof home.HomeFragment) || (owner.activity.currentPage instanceof HomeWebFragment)) {
                            if (owner.activity.currentPage.bottomColor == 0) {
                                owner.bottomBarView.iconChangetoLight();
                            } else if (owner.activity.currentPage.bottomColor == 1) {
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

                    if (!owner.activity.isV8BottomBar()) {
                        // In day mode a transparent bottom bar also makes the window navigation
                        // bar transparent, which the night branch does not do.
                        if ((owner.activity.currentPage instanceof home.HomeFragment) && (((HomeFragment) owner.activity.currentPage).isInternalPage || AppSettings.isBottomBarTransparent())) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                            ((Activity) owner.activity.activityContext).getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        } else if ((owner.activity.currentPage instanceof HomeWebFragment)) {
                            owner.bottomBarView.setmBackgroundColor(Color.TRANSPARENT);
                            ((Activity) owner.activity.activityContext).getWindow().setNavigationBarColor(Color.TRANSPARENT);
                        } else {
                            owner.bottomBarView.setmBackgroundColor(owner.activity.getResources().getColor(R.color.daygray));
                        }
                    }
                }
                if (!owner.skipStatusColor) {
                    if ((owner.activity.currentPage instanceof home.HomeFragment) || (owner.activity.currentPage instanceof HomeWebFragment)) {
                        if (owner.activity.currentPage.topColor == 0) {
                            StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, false);
                        } else if (owner.activity.currentPage.topColor == 1) {
                            StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, true);
                        } else {
                            // In day mode topColor values other than 0 and 1, and pages other than
                            // the two home types, get a light status bar.
                            StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, true);
                        }
                    } else {
                        StatusBarUtil.setLightStatusBar((Activity) owner.activity.activityContext, true);
                    }
                    owner.activity.setStatusBarColor(owner.activity.getResources().getColor(R.color.daygray));
                }
                owner.activity.colorPending = false;
            }
        } catch (Exception e) {
            return;
        }
    }
}
