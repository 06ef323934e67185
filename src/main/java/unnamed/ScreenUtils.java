/*
 * Static helpers for screen and window work. They build rounded ShapeDrawables, convert dp to
 * pixels through the application context, read display sizes and navigation bar height, detect
 * foldable devices through vendor reflection and system features, capture the decor view as a
 * bitmap, and animate window alpha. The methods keep no shared mutable state; getFullScreenHeight
 * builds on getNavigationBarHeight, and isFoldableDevice builds on isOplusFoldDevice.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScreenUtils {
    public static final int NONE = 0;

    static {
        new AtomicInteger(1);
    }

    public static ShapeDrawable createRoundedShape(int strokeWidth, int cornerRadius, int strokeColor) {
        // Eight values, an x and a y radius for each of the four corners, all set to cornerRadius.
        float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        // An inset of strokeWidth on every side makes the shape a ring of that thickness. The
        // inner corners shrink by the same amount, so radius 8 with stroke 2 gives an inner radius
        // of 6.
        RectF inset = new RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        float innerRadius = (float) (cornerRadius - strokeWidth);
        float[] innerRadii = new float[]{innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius};
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, inset, innerRadii));
        shape.getPaint().setColor(strokeColor);
        Rect bounds = new Rect();
        bounds.top = 0;
        bounds.left = 0;
        bounds.bottom = 0;
        bounds.right = 0;
        // Bounds start empty, so the shape has no drawing area until bounds are set again.
        shape.setBounds(bounds);
        return shape;
    }

    public static ShapeDrawable createSolidRoundRect(int cornerRadius, int strokeColor) {
        float f = (float) cornerRadius;
        float[] radii = new float[]{f, f, f, f, f, f, f, f};
        // A null inset and null inner radii give a filled shape with no hole.
        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null, null));
        shape.getPaint().setColor(strokeColor);
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = 0;
        rect.right = 0;
        shape.setBounds(rect);
        return shape;
    }

    public static int dpToPx(float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The cast truncates, so 10dp at density 2.625
        // gives 26.25 and returns 26.
        return (int) TypedValue.applyDimension(1, dp, BaseApplication.getAppContext().getResources().getDisplayMetrics());
    }

    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Equal heights mean the usable area already spans the whole display, so no bar height is
        // counted. Otherwise the system navigation_bar_height dimension is returned, not the
        // measured difference.
        if (realSize.y == size.y) {
            return 0;
        }
        Resources resources = activity.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    public static int getFullScreenHeight(Activity activity) {
        // Usable display height plus the navigation bar height, or plus 0 when
        // getNavigationBarHeight finds no bar.
        return activity.getWindowManager().getDefaultDisplay().getHeight() + getNavigationBarHeight(activity);
    }

    public static int getScreenWidth(Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } catch (Exception e) {
            // Any failure, such as a null window service, gives width 0.
            return 0;
        }
    }

    /**
     * Probes run in order and stop at the first hit: the device type string, isOplusFoldDevice,
     * the multi-display property equal to 2, the posture sensor feature, then the hinge angle
     * feature. Each probe catches its own exception and counts as false, so a class or method
     * missing on one vendor moves on to the next probe.
     */
    public static boolean isFoldableDevice() {
        boolean isFold = false;
        try {
            Class<?> cla = Class.forName("android.util.FtDeviceInfo");
            Method mth = cla.getMethod("getDeviceType");
            Object reflectresp = mth.invoke(cla);
            Objects.toString(reflectresp);
            isFold = "foldable".equals(reflectresp);
        } catch (Exception e) {
        }

        try {
            if (isFold || isOplusFoldDevice()) {
                return true;
            }

            boolean isMultiDisplay = false;

            try {
                // SystemProperties.getInt is read by reflection with default 0, so an unset
                // property counts as not multi-display.
                isMultiDisplay = ((Integer) Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, Integer.TYPE).invoke((Object) null, "persist.sys.muiltdisplay_type", 0)).intValue() == 2;
            } catch (Exception e) {
                isMultiDisplay = false;
            }

            if (isMultiDisplay) {
                return true;
            } else {
                boolean hasPostureSensor;
                try {
                    hasPostureSensor = BaseApplication.getAppContext().getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
                } catch (Exception e) {
                    hasPostureSensor = false;
                }

                if (hasPostureSensor) {
                    return true;
                } else {
                    boolean hasHingeSensor;
                    try {
                        hasHingeSensor = BaseApplication.getAppContext().getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
                    } catch (Exception e) {
                        hasHingeSensor = false;
                    }

                    // The hinge angle result is the final answer when no earlier probe matched.
                    hasPostureSensor = hasHingeSensor;
                    return hasPostureSensor;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOplusFoldDevice() {
        try {
            Class<?> cla = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Object manager = cla.getMethod("getInstance").invoke((Object) null);
            Object result = cla.getDeclaredMethod("hasFeature", String.class).invoke(manager, "oplus.hardware.type.fold");
            // A result that is not a Boolean counts as false.
            return result instanceof Boolean ? (Boolean) result : false;
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap captureScreenshot(Activity activity) {
        // 获取窗口屏幕截图
        Bitmap bmp = null;
        int width = 0;
        int height = 0;
        int statusBarHeight = 0;
        try {
            View decorView = activity.getWindow().getDecorView();
            decorView.buildDrawingCache();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // The top of the visible frame is taken as the status bar height and cropped off the
            // drawing cache. For example, display height 2400 with top 80 yields a bitmap of 2320
            // rows starting at y 80.
            statusBarHeight = rect.top;
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            decorView.setDrawingCacheEnabled(true);
            //去掉标题栏的高度
            bmp = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
            decorView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //截图失败,返回白色
        if (bmp == null) {
            // The white bitmap is sized from the width and height read from the display before the
            // failure.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.WHITE);
        }
        return bmp;
    }

    public static void animateWindowAlpha(final Activity activity, final float startAlpha, float endAlpha) {
        // The animator counts from 0 to 40 over 500 ms, and each tick sets alpha to start plus
        // tick times step. Going from 1.0 to 0.5 uses step -0.0125, so tick 20 gives 0.75 and tick
        // 40 ends exactly at endAlpha.
        final float step = (endAlpha - startAlpha) / 40.0F;
        ValueAnimator animator = ValueAnimator.ofInt(0, 40);
        animator.setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = startAlpha + (float) ((Integer) valueAnimator.getAnimatedValue()).intValue() * step;
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = alpha;
                // Attributes are written back on every tick so the window picks up the new alpha.
                activity.getWindow().setAttributes(attributes);
            }
        });
        animator.start();
    }
}
