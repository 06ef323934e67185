package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Shape helpers for the menu editors' round icons.
 */
public final class DrawableUtils {
    /** Fills the drawable with the colour and returns the stroke width dp in pixels. */
    public static int fillAndToPx(String color, GradientDrawable drawable, float dp) {
        drawable.setColor(Color.parseColor(color));
        return ScreenUtils.dpToPx(dp);
    }
}
