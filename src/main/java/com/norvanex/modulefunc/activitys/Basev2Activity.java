/*
 * Base activity that wraps each subclass layout in a shared shell. onCreate installs
 * activity_base, and the overridden setContentView inflates subclass layouts into its content
 * frame. On creation it applies the orientation and language stored in KeyValueStore, colors the
 * content frame and system bars for day or night, and registers with BaseApplication; onDestroy
 * unregisters it. When getNightMode() returns 1, a half-transparent overlay window is added in
 * onResume and removed in onPause. A layout listener shortens that overlay while the soft keyboard
 * is open.
 */
package com.norvanex.modulefunc.activitys;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulebase.R;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.GsonProvider;
import unnamed.KeyValueStore;
import unnamed.LocaleUtils2;
import unnamed.OrientationSetter;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtil;

public class Basev2Activity extends AppCompatActivity {
    /**
     * Set as the first statement of onCreate and used as the Context for helpers, including inside
     * the layout listener through activity.activity.
     */
    public Basev2Activity activity;

    public FrameLayout contentFrame;
    /**
     * Kept so that onDestroy can unregister exactly this instance.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * A plain TextView used as the night overlay. It is created once and re-added to the window on
     * each resume.
     */
    public TextView nightModeMask;
    public WindowManager windowManager;
    /**
     * Measured once in onCreate and used both in the keyboard-height calculation and in the
     * overlay height.
     */
    public int statusBarHeight;

    /**
     * Subclasses must call this only after super.onCreate, because contentFrame is null until
     * then. No parent is passed to inflate, so the root's layout_* attributes are dropped and the
     * frame supplies default params.
     */
    @Override
    public final void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(layoutResID, null);
        contentFrame.addView(contentView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_base);
        AppPrefs.migrateLegacyPrefs(activity);
        // 0 means no orientation is stored and the current one is kept. runOnUiThread runs
        // OrientationSetter at once here, because onCreate is already on the UI thread.
        int value=KeyValueStore.kv.decodeInt("DEVICEDIRECT",0);
        if(value!=0){
            runOnUiThread(new OrientationSetter(this,value));
        }
        contentFrame = findViewById(R.id.frame_layout_content_place);
        statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        int lang;
        try {
            lang = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
           //主线程
            if (lang != 0) {
                // The stored index is 1-based, with 0 meaning the system default. For example, 2
                // selects SUPPORTED_LOCALES[1]. An out-of-range value throws and is caught below,
                // leaving the locale unchanged.
                LocaleUtils2.setAppLocale(this, LocaleUtils2.SUPPORTED_LOCALES[lang - 1]);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The day color paints both the content frame and the navigation bar. In night mode
            // both use the theme's backgroundColor instead.
            int navBarColor = this.activity.getResources().getColor(R.color.daygray);
            if (BaseApplication.getAppContext().isNightMode()) {
                navBarColor = GsonProvider.getInstance().theme.backgroundColor;
                applyThemeColor(navBarColor, false);
                StatusBarUtil.setLowProfile(this, false);
            } else {
                applyThemeColor(navBarColor, true);
                StatusBarUtil.setLowProfile(this, true);
            }
            if (BaseApplication.getAppContext().isNightMode()) {
                navBarColor = GsonProvider.getInstance().theme.backgroundColor;
            }
            StatusBarUtil.setNavigationBarColor2(activity, navBarColor);
        } catch (Exception e){
            e.printStackTrace();
        }

        // 将当前Activity添加到BaseApplication中
        BaseApplication.getAppContext().addActivity(this);

        // The keyboard listener is registered only if night mode is 1 when the activity is
        // created.
        if (BaseApplication.getAppContext().getNightMode() == 1) {
            try {
                View decorView = getWindow().getDecorView();
                View content = decorView.findViewById(android.R.id.content);

                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            AppSettings settings = AppSettings.getInstance();
                            boolean fullScreenMode = settings.isFullScreenEnabled();
                            // The part of the root height never covered by the visible frame: the
                            // navigation bar, plus the status bar unless full screen is on.
                            int totalHeight = ScreenUtils.getNavigationBarHeight(activity.activity) + (fullScreenMode ? 0 : statusBarHeight);
                            Rect r = new Rect();
                            content.getWindowVisibleDisplayFrame(r);
                            int screenHeight = content.getRootView().getHeight();
                            // Example: root 2400, visible frame 1400 tall, nav bar 120, status bar
                            // 80 gives 2400 - 1400 - 200 = 800, so the keyboard counts as open.
                            int keypadHeight = screenHeight - (r.bottom - r.top) - totalHeight;

                            // The 100-pixel threshold treats small leftover insets as "keyboard
                            // closed".
                            if (keypadHeight > 100) {
                                // The mask is null until the first onResume adds it, so layout
                                // passes before then do nothing.
                                if (null == nightModeMask) {
                                    return;
                                }
                                try {
                                    // The overlay is cut to full screen height minus keyboard and
                                    // status bar, so it ends where the keyboard begins.
                                    WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) nightModeMask.getLayoutParams();
                                    // 更新悬浮窗高度
                                    mParams.height = ScreenUtils.getFullScreenHeight(activity.activity) - keypadHeight - statusBarHeight;
                                    // 刷新布局使其生效
                                    windowManager.updateViewLayout(nightModeMask, mParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (null == nightModeMask) {
                                    return;
                                }
                                try {
                                    // Once the keyboard is gone, the overlay goes back to full
                                    // height.
                                    WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) nightModeMask.getLayoutParams();
                                    // 更新悬浮窗高度
                                    mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    // 刷新布局使其生效
                                    windowManager.updateViewLayout(nightModeMask, mParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onDestroy() {
        // 将当前Activity从BaseApplication中移除
        BaseApplication.getAppContext().removeActivity(this);

        if (layoutListener != null) {
            try {
                // The listener is removed from the content view's current observer, matching where
                // onCreate added it.
                getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        try {
            // The overlay is detached on every pause. onResume adds the same TextView back,
            // because its parent is then null.
            if (null != nightModeMask) {
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(nightModeMask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (BaseApplication.getAppContext().getNightMode() == 1) {
            if (null == nightModeMask || null == nightModeMask.getParent()) {
                try {
                    // A full-size application window that can neither take focus nor receive
                    // touches, so all input reaches the activity underneath while the translucent
                    // tint stays on top.
                    WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            PixelFormat.TRANSLUCENT);
                    mParams.gravity = Gravity.TOP;
                    mParams.y = 0;
                    if (nightModeMask == null) {
                        nightModeMask = new TextView(this);
                        // Black with an 0x80 alpha byte, which dims the screen to about half
                        // brightness.
                        nightModeMask.setBackgroundColor(0x80000000);
                    }
                    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(nightModeMask, mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public final void applyThemeColor(int color, boolean dayOrNight) {
        // The status bar is always made transparent, and dark status icons are requested only when
        // dayOrNight is true. The color itself goes to contentFrame, which onCreate sets before
        // calling this.
        StatusBarUtil.setTransparentStatusBar(this);
        try {
            if (dayOrNight) {
                StatusBarUtil.setStatusBarDarkIconsCompat(this);
            }
            try {
                contentFrame.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
