package app.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.Arrays;

/**
 * dp/px conversion, screen sizes and small rounded shapes.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Height of the whole display, system bars included.
     */
    public static int getFullScreenHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static ShapeDrawable createRoundDrawable(int radius, int color) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    /**
     * Outline only: a rounded frame stroked {@code stroke} px wide.
     */
    public static ShapeDrawable createRoundDrawable(int stroke, int radius, int color) {
        ShapeDrawable drawable = createRoundDrawable(radius, color);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(stroke);
        return drawable;
    }

    public static ShapeDrawable createShapeDrawable(int radius, int strokeWidth, int color) {
        return createRoundDrawable(strokeWidth, radius, color);
    }

    /**
     * Fades the window's alpha from one value to another (dims behind popups).
     */
    public static void animateWindowAlpha(Activity activity, float from, float to) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = (float) a.getAnimatedValue();
            activity.getWindow().setAttributes(lp);
        });
        animator.start();
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static void animateBackgroundAlpha(Activity activity, float from, float to) {
        animateWindowAlpha(activity, from, to);
    }

    /** Screen size as "WIDTHxHEIGHT" in pixels, to tell apart pictures made for other sizes. */
    public static String getSizeTag(Context context) {
        Point size = getScreenSize(context);
        return size.x + "x" + size.y;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** True on devices with a hinge sensor (foldables). */
    public static boolean isFoldableDevice() {
        Context context = BaseApplication.getInstance();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
