/*
 * Static helpers: one builds a plain solid-color GradientDrawable, the other always throws
 * IllegalArgumentException.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public final class ColorDrawableFactory {

    public static GradientDrawable createColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable(); // GradientDrawable 是一个形状渲染工具
        drawable.setColor(color);
        return drawable;
    }

    /** Throws an IllegalArgumentException whose message names both values. */
    public static void throwIllegalArgument(Object x, Object y, String message) {
        // The prefix is followed directly by x, e.g. "bad: ", 1, 2 gives "bad: 1 and 2".
        throw new IllegalArgumentException(message + x + " and " + y);
    }


}
