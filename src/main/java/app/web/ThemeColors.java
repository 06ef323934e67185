package app.web;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ThemeColors {

    public static final int colorBlack       = Color.parseColor("#000000");
    public static final int colorDarkBg      = Color.parseColor("#181818");
    public static final int colorDarkGray    = Color.parseColor("#303030");
    public static final int colorDarkSurface = Color.parseColor("#242424");
    public static final int colorDarkPanel   = Color.parseColor("#1A1A1A");
    public static final int colorLightText   = Color.parseColor("#F2F3F5");
    public static final int colorGrayText    = Color.parseColor("#A6A6A6");
    public static final int colorDivider     = Color.parseColor("#555555");
    public static final int colorSurface     = Color.parseColor("#2A2A2A");
    public static final int colorBlue        = Color.parseColor("#0A84FF");
    public static final int colorPurple      = Color.parseColor("#8B5CF6");

    public static final int colorGreen       = Color.parseColor("#30D158");
    public static final int colorOrange      = Color.parseColor("#FF9F0A");
    public static final int colorRed         = Color.parseColor("#FF5A52");
    /**
     * These two values are in ARGB form, so their first byte is alpha. The scrim is black at about
     * 50% opacity.
     */
    public static final int colorScrim       = Color.parseColor("#80000000");
    public static final int colorShadow      = Color.parseColor("#370C0C0C");

    public static GradientDrawable createOvalDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    /**
     * Delegates with a zero stroke width, so no border is drawn.
     */
    public static GradientDrawable createRoundedDrawable(int color, int cornerRadiusDp) {
        return createBorderedDrawable(color, cornerRadiusDp, 0, 0);
    }

    public static GradientDrawable createBorderedDrawable(int fillColor, int cornerRadiusDp, int strokeWidthDp, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fillColor);
        d.setCornerRadius(DensityUtil.dpToPx(cornerRadiusDp));
        // A stroke is added only for a positive width. Zero or a negative value leaves the shape
        // without a border.
        if (strokeWidthDp > 0) {
            d.setStroke(DensityUtil.dpToPx(strokeWidthDp), strokeColor);
        }
        return d;
    }

    public static void applyRoundedBackground(View view, int color, int cornerRadiusDp) {
        if (view == null) return;
        view.setBackground(createRoundedDrawable(color, cornerRadiusDp));
    }

    /**
     * The radius is taken in pixels as given, with no dp conversion, unlike createRoundedDrawable.
     */
    public static GradientDrawable createRoundedDrawablePx(int color, int cornerRadiusPx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadiusPx);
        return d;
    }
}
