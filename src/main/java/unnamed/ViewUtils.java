/*
 * Static view helpers: margin getters that fall back to 0, an int clamp, a one-shot callback after
 * layout, Activity lookup from a Context, and a scaled bitmap capture of an AnyLayer layer stack
 * up to a given content view. The helpers share no state, and each call works from its arguments
 * alone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import per.goweii.anylayer.FrameLayer;
import per.goweii.anylayer.dialog.BackgroundView;
import per.goweii.anylayer.dialog.ContainerLayout;

public final class ViewUtils {

    /**
     * Each margin getter returns 0 when the layout params are null or are not MarginLayoutParams,
     * since instanceof is false in both cases.
     */
    public static int getMarginBottom(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
            return 0;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return marginLayoutParams.bottomMargin;
    }

    public static int getMarginLeft(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
            return 0;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return marginLayoutParams.leftMargin;
    }

    public static int getMarginRight(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
            return 0;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return marginLayoutParams.rightMargin;
    }

    public static int getMarginTop(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
            return 0;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return marginLayoutParams.topMargin;
    }

    /**
     * Returns min for values below min and max for values above max. Example: clamp(15, 0, 10)
     * gives 10 and clamp(-3, 0, 10) gives 0. If min is above max, values below min get min and all
     * other values get max.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min)
            return min;
        if (value > max)
            return max;
        return value;
    }

    /**
     * Runs action once, on the first global layout after registration. The listener removes itself
     * before running the action.
     */
    public static void runAfterLayout(final View target, final Runnable action) {
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer is fetched from target again and checked with isAlive, because
                // removing a listener from an observer that is no longer alive throws
                // IllegalStateException.
                if (target.getViewTreeObserver().isAlive())
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    /**
     * Accepts an Activity, or a ContextWrapper whose direct base is an Activity. Only one level of
     * wrapping is unwrapped. Deeper wrappers, application contexts and null all end in a
     * NullPointerException carrying the message below.
     */
    public static Activity getActivity(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity)
                activity = (Activity) baseContext;
        }
        checkNotNull(activity, "无法从Context获取Activity，请确保传入的不是ApplicationContext或Service等");
        return activity;
    }

    public static void checkNotNull(Object o, String message) {
        if (o != null) {
            return;
        }
        throw new NullPointerException(message);
    }

    /**
     * Draws into a bitmap that is 1/scale the size of backgroundView: first the root background,
     * then the views that come before contentWrapper in the layer stack. Example: a 1080x1920
     * background with scale 4 gives a 270x480 ARGB_8888 bitmap, and the int casts truncate
     * fractions.
     */
    public static Bitmap captureLayerBitmap(FrameLayout root, BackgroundView backgroundView, float scale, FrameLayer.LevelLayout level, ContainerLayout contentWrapper) {
        int width = (int) ((float) backgroundView.getWidth() / scale);
        int height = (int) ((float) backgroundView.getHeight() / scale);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        int[] arrayOfInt = new int[2];
        root.getLocationOnScreen(arrayOfInt);
        int i = arrayOfInt[0];
        int j = arrayOfInt[1];
        int[] arrayOfInt2 = new int[2];
        backgroundView.getLocationOnScreen(arrayOfInt2);
        int deltaX = arrayOfInt2[0] - i;
        int deltaY = arrayOfInt2[1] - j;
        float f = 1.0F / scale;
        canvas.scale(f, f);
        canvas.translate(deltaX / scale, deltaY / scale);
        if (root.getBackground() != null)
            root.getBackground().draw(canvas);
        // Root children before the first LayerLayout are drawn whole. That LayerLayout is then
        // walked, and the outer loop stops after it, so later root children are not drawn.
        for (int k = 0; k < root.getChildCount(); k++) {
            View childAt = root.getChildAt(k);
            if (childAt instanceof FrameLayer.LayerLayout) {
                FrameLayer.LayerLayout childLayer = (FrameLayer.LayerLayout) childAt;
                for (int m = 0; m < childLayer.getChildCount(); m++) {
                    View grandChild = childLayer.getChildAt(m);
                    // Inside that LayerLayout, LevelLayouts other than level are drawn whole. At
                    // level, its children are drawn up to but not including contentWrapper, and
                    // then the walk ends. A child that is not a LevelLayout also ends the walk
                    // without being drawn.
                    if (grandChild instanceof FrameLayer.LevelLayout) {
                        FrameLayer.LevelLayout levelLayout = (FrameLayer.LevelLayout) grandChild;
                        if (level == levelLayout) {
                            for (int n = 0; n < levelLayout.getChildCount(); n++) {
                                View child = levelLayout.getChildAt(n);
                                if (child == contentWrapper)
                                    break;
                                child.draw(canvas);
                            }
                            break;
                        }
                        levelLayout.draw(canvas);
                        continue;
                    }
                    break;
                }
                break;
            }
            childAt.draw(canvas);

        }
        // restore undoes the scale and translation applied after save, before the bitmap is
        // returned.
        canvas.restore();
        return bitmap;
    }
}
