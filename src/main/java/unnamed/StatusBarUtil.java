/*
 * Static helpers for an activity's system bars: detecting a navigation bar, reading the status bar
 * height, and setting visibility bits, colors and icon darkness. Shared static fields hold two
 * caches and isNightMode, which chooses between the visibility values written by the icon and
 * transparent-bar methods. Most steps swallow their exceptions, so an unsupported step has no
 * effect and later steps still run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;


import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {
    /**
     * Only a positive value is returned as cached; no method here writes it.
     */
    public static int statusBarHeight = -1;
    /**
     * Picks the night variant of each visibility value written below, e.g. 1792 rather than 1024.
     */
    public static boolean isNightMode = false;
    // -1: not checked yet, 0: navigation bar present, 1: absent
    public static int navBarState = -1;

    /**
     * Answers from navBarState when it is set, else scans the decor view's direct children for the
     * navigationBarBackground entry name. The context must be an Activity; a failed cast is caught
     * and cached as absent.
     */
    public static boolean hasNavigationBar(Context context) {
        if (navBarState != -1) {
            return navBarState == 0;
        }
        // This branch answers from the cutout height and leaves navBarState unset, so it is
        // checked again on each call.
        if (DisplayCutoutHelper.hasCutout(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            boolean hasHeight = DisplayCutoutHelper.cutoutHeight > 0;
            return hasHeight;
        }
        try {
            ViewGroup content = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            if (content != null) {
                String packageName;
                for (int i = 0; i < content.getChildCount(); i++) {
                    packageName = content.getChildAt(i).getContext().getPackageName();
                    try {
                        // An id of -1 is skipped, and a failed name lookup on one child only moves
                        // the scan on.
                        int id = content.getChildAt(i).getId();
                        if (id != -1 && "navigationBarBackground".equals(((Activity) context).getResources().getResourceEntryName(content.getChildAt(i).getId()))) {
                            navBarState = 0;
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // No match, or a thrown scan, caches absence, so later calls never rescan.
        navBarState = 1;
        return false;
    }

    /**
     * Returns the pixel size of the platform status_bar_height dimension, or 50 when its
     * identifier is 0 or the lookup throws; the result is not cached.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        int height = 50;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : height;
        } catch (Exception e) {
            return height;
        }
    }

    /**
     * A non-Activity context throws ClassCastException here, and nothing catches it.
     */
    public static void setNavigationBarColor2(Context activity, int color) {
        ((Activity) activity).getWindow().setNavigationBarColor(color);
    }

    /**
     * Sets bit 16 when light is true and clears it otherwise, keeping the other bits: 1024 becomes
     * 1040, or stays 1024.
     */
    public static void setLowProfile(Activity activity, boolean light) {
        try {
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            int i = 16;
            if (light) {
                i = 16 | systemUiVisibility;
            } else {
                i = (~16) & systemUiVisibility;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(i);
        } catch (Exception e) {
        }
    }

    /**
     * Three independent attempts, each in its own try block: a reflected vendor extra flag, a
     * reflected vendor flags field on WindowManager.LayoutParams, and the standard visibility
     * value.
     */
    public static void setStatusBarDarkIcons(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            Class clazz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            if (dark) {
                extraFlagField.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
            } else {
                extraFlagField.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
            }
        } catch (Exception e) {
        }
        try {
            Window window2 = activity.getWindow();
            WindowManager.LayoutParams lp = window2.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit is a static field, read with null; the flags live on this window's params,
            // which must be written back with setAttributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window2.setAttributes(lp);
        } catch (Exception e2) {
        }
        try {
            // Each dark value is its light value plus 8192 (9984 = 1792 + 8192), and the day one
            // also adds 16 (9232 = 1024 + 8192 + 16).
            if (dark) {
                if (isNightMode) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(9984);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(9232);
                }
            } else if (isNightMode) {
                activity.getWindow().getDecorView().setSystemUiVisibility(1792);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(1024);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        GsonProvider.getInstance();
    }

    /**
     * Same attempts as setStatusBarDarkIcons with dark fixed to true, except the day value 9216
     * (1024 + 8192) leaves bit 16 clear, and no GsonProvider call follows.
     */
    public static void setStatusBarDarkIconsCompat(AppCompatActivity activity) {
        try {
            Window window = activity.getWindow();
            Class clazz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
            extraFlagField.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
        } catch (Exception e) {
        }
        try {
            Window window2 = activity.getWindow();
            WindowManager.LayoutParams lp = window2.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            int newValue = value | bit;
            meizuFlags.setInt(lp, newValue);
            window2.setAttributes(lp);
        } catch (Exception e) {
        }
        try {
            if (isNightMode) {
                activity.getWindow().getDecorView().setSystemUiVisibility(9984);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(9216);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Clears translucent status, writes a visibility value, sets a transparent status bar color,
     * then adds the Integer.MIN_VALUE flag; no exception is caught here.
     */
    public static void setTransparentStatusBar(AppCompatActivity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // The app-wide nightMode and the local isNightMode are separate: outside app night mode
        // the 8192 values (9984, 9216) are used, otherwise 1792 or 1024.
        if (!BaseApplication.getAppContext().nightMode) {
            if (isNightMode) {
                activity.getWindow().getDecorView().setSystemUiVisibility(9984);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(9216);
            }
        } else if (isNightMode) {
            activity.getWindow().getDecorView().setSystemUiVisibility(1792);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(1024);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.addFlags(Integer.MIN_VALUE);
    }

    public static void setLightStatusBar(Activity activity) {
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Adds bit 8192 and keeps the existing visibility bits.
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | 8192);
    }
}
