/*
 * Hosts each subclass layout inside a frame taken from activity_base, and on creation applies the
 * stored orientation, language and bar colors. The activity registers itself with the application
 * object for its whole lifetime. When the night mode value is 1, it places a semi-transparent
 * black view over the window through WindowManager. onResume adds that view and onPause removes
 * it. A global layout listener shrinks it while the visible frame is much shorter than the root
 * view, as when the soft keyboard is open, and restores full height otherwise.
 */
package com.norvanex.modulefunc.activitys;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulebase.R;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.KeyValueStore;
import unnamed.LocaleUtils2;
import unnamed.Morandi;
import unnamed.OrientationSetter;
import unnamed.StatusBarUtil;
import app.web.DensityUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set first thing in onCreate and always equal to this activity.
     */
    public BaseActivity hostActivity;
    /**
     * Assigned only in onResume and onPause, so it stays null until the mask is first added or
     * removed.
     */
    public WindowManager windowManager;
    /**
     * Read once during onCreate to choose the bar color; a value set after super.onCreate does not
     * change that choice.
     */
    public boolean lightMode = false;
    public FrameLayout contentLayout;
    /**
     * Status bar height captured in onCreate; used both in the keyboard height calculation and
     * when sizing the mask.
     */
    public int systemBarInset;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public TextView maskView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hostActivity = this;
        super.onCreate(savedInstanceState);
        // The superclass call is required because the override below adds views into
        // contentLayout, which is still null until it is looked up a few lines later.
        super.setContentView(R.layout.activity_base);
        AppPrefs.migrateLegacyPrefs(hostActivity);
        // 0 means no orientation is stored, so the system default is kept.
        int orientation = KeyValueStore.kv.decodeInt("DEVICEDIRECT", 0);
        if (orientation != 0) {
            runOnUiThread(new OrientationSetter(this, orientation));
        }
        contentLayout = (FrameLayout) findViewById(R.id.frame_layout_content_place);
        systemBarInset = StatusBarUtil.getStatusBarHeight(hostActivity);
        try {
            int lang = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
            if (lang != 0) {
                // Stored language values are 1-based indexes into SUPPORTED_LOCALES, and 0 keeps
                // the current locale; an out-of-range value throws and is only logged.
                LocaleUtils2.setAppLocale(this, LocaleUtils2.SUPPORTED_LOCALES[lang - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int barColor;
            if (lightMode) {
                barColor = hostActivity.getResources().getColor(R.color.huawei_white);
            } else {
                barColor = hostActivity.getResources().getColor(R.color.daygray);
            }
            // Night mode uses the palette background with dark status icons turned off; day mode
            // uses the chosen bar color with dark icons.
            if (BaseApplication.getAppContext().isNightMode()) {
                applyStatusBarColor(Morandi.getInstance().nightPalette.backgroundColor, false);
                StatusBarUtil.setLowProfile(this, false);
            } else {
                applyStatusBarColor(barColor, true);
                StatusBarUtil.setLowProfile(this, true);
            }
            StatusBarUtil.setNavigationBarColor2(hostActivity, BaseApplication.getAppContext().isNightMode() ? Morandi.getInstance().nightPalette.backgroundColor : barColor);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Paired with removeActivity in onDestroy.
        BaseApplication.getAppContext().addActivity(this);


        // The listener is installed only for night mode value 1, which is the same condition under
        // which onResume adds the mask.
        if (BaseApplication.getAppContext().getNightMode() == 1) {
            try {
                View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
                // Resizes the night-mode mask so it does not cover the soft keyboard
                layoutListener = () -> {
                    boolean isFullScreen;
                    try {
                        isFullScreen = AppSettings.getInstance().isFullScreenEnabled();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // The status bar inset is left out in full screen. Example: with a root
                        // height of 2400, a visible frame 1400 tall and navHeight 200, the
                        // difference is 800.
                        int navHeight = (isFullScreen ? 0 : systemBarInset)
                                + DensityUtil.getNavigationBarHeight(hostActivity);
                        Rect visibleFrame = new Rect();
                        contentView.getWindowVisibleDisplayFrame(visibleFrame);
                        int screenHeightDiff =
                                contentView.getRootView().getHeight()
                                        - (visibleFrame.bottom - visibleFrame.top)
                                        - navHeight;
                        // More than 100 px of lost height counts as an open keyboard; with the
                        // numbers above, a full-screen height of 2400 and an inset of 80, the mask
                        // becomes 2400 - 800 - 80 = 1520 tall.
                        if (screenHeightDiff > 100) {
                            // The mask is first created in onResume, so layout passes before then
                            // change nothing.
                            if (maskView == null) return;
                            WindowManager.LayoutParams lp =
                                    (WindowManager.LayoutParams) maskView.getLayoutParams();
                            lp.height = DensityUtil.getFullScreenHeight(hostActivity)
                                    - screenHeightDiff - systemBarInset;
                            // After onPause has removed the mask, this call throws because the
                            // view is no longer attached; the catch below only logs it.
                            windowManager.updateViewLayout(maskView, lp);
                        } else {
                            if (maskView == null) return;
                            WindowManager.LayoutParams lp =
                                    (WindowManager.LayoutParams) maskView.getLayoutParams();
                            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                            windowManager.updateViewLayout(maskView, lp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                contentView
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        BaseApplication.getAppContext().removeActivity(this);
        // Set only in night mode; removing it stops the observer from calling into a destroyed
        // activity.
        if (layoutListener != null) {
            try {
                getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (maskView != null) {
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // maskView is kept, so its parent becomes null and onResume adds this same view
                // back.
                windowManager.removeView(maskView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (BaseApplication.getAppContext().getNightMode() == 1) {
            // Skips the add while the mask is still attached, because adding an already attached
            // view to WindowManager again throws.
            if (maskView == null || maskView.getParent() == null) {
                try {
                    // Not focusable and not touchable, so the mask only dims the screen while
                    // touches and keys still reach the activity beneath.
                    WindowManager.LayoutParams params =
                            new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.MATCH_PARENT, // 宽度
                                    WindowManager.LayoutParams.MATCH_PARENT, // 高度
                                    WindowManager.LayoutParams.TYPE_APPLICATION, // 类型
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, // 标志
                                    PixelFormat.TRANSLUCENT); // 像素格式
                    params.gravity = Gravity.TOP; // 设置位置
                    params.y = 0; // 设置Y坐标
                    if (maskView == null) {
                        maskView = new TextView(this);
                        // Semi-transparent black in ARGB form.
                        maskView.setBackgroundColor(0x80000000);
                    }
                    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(maskView, params); // 添加覆盖层到WindowManager
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own params are dropped and FrameLayout's
        // default match-parent params apply; calling this before onCreate has found contentLayout
        // throws a NullPointerException.
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        contentLayout.addView(content);
    }

    public final void applyStatusBarColor(int color, boolean lightIconsOnBar) {
        // The status bar is made transparent first; only then are its icons optionally darkened
        // and the content frame painted with the given color.
        StatusBarUtil.setTransparentStatusBar(this);
        try {
            if (lightIconsOnBar) {
                StatusBarUtil.setStatusBarDarkIconsCompat(this);
            }
            setContentBackground(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions, such as a null contentLayout, are logged instead of thrown.
     */
    public void setContentBackground(int color) {
        try {
            contentLayout.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
