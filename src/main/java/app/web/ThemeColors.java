/*
 * Defines one dark palette of color ints plus factories for GradientDrawable backgrounds. A
 * handful of base fields are parsed from hex strings when the class loads, and the long list of
 * role names either points at one of those bases or repeats a literal, so many names share a
 * single value. The drawable helpers all funnel into four builders: an oval, a solid fill, a
 * pixel-radius rectangle, and createBorderedDrawable, which converts dp radius and stroke width
 * through DensityUtil. The remaining methods are pure aliases that differ only in name and
 * argument count.
 */
package app.web;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ThemeColors {

    /**
     * Base palette. Each value is parsed once when the class loads. Because Color.parseColor is a
     * method call, these are not compile-time constants: they cannot be used as switch case
     * labels, and users read them at run time rather than having the value copied in when they
     * compile.
     */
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
     * Eight-digit strings are ARGB with alpha first: 0x80 is 128 of 255, so this is black at about
     * 50% opacity.
     */
    public static final int colorScrim       = Color.parseColor("#80000000");
    /**
     * The alpha byte is 0x37, 55 of 255, so this near-black color is about 22% opaque.
     */
    public static final int colorShadow      = Color.parseColor("#370C0C0C");

    /** Night palette by role; the day values stand beside their night pairs. */
    public static final int textPrimary              = colorLightText;
    /**
     * Primary text aliases. Each holds the same int as colorLightText, so changing that one base
     * value moves all of them together.
     */
    public static final int TEXT_PRIMARY             = colorLightText;
    public static final int NIGHT_TEXT_PRIMARY       = colorLightText;
    public static final int nightTextPrimary         = colorLightText;
    public static final int primaryText              = colorLightText;
    public static final int primaryTextColor         = colorLightText;
    public static final int nightPrimaryText         = colorLightText;
    public static final int nightText                = colorLightText;
    public static final int NIGHT_TEXT               = colorLightText;
    public static final int nightTextColor           = colorLightText;
    public static final int textColor                = colorLightText;
    public static final int titleText                = colorLightText;
    public static final int titleColor               = colorLightText;
    public static final int nightTitleColor          = colorLightText;
    public static final int titleNight               = colorLightText;
    public static final int darkTextColor            = colorLightText;
    public static final int darkPrimaryText          = colorLightText;
    public static final int contentText              = colorLightText;
    public static final int iconPrimary              = colorLightText;
    public static final int nightColor               = colorLightText;
    /**
     * Secondary text and icon tint aliases, all resolving to colorGrayText.
     */
    public static final int textSecondary            = colorGrayText;
    public static final int TEXT_SECONDARY           = colorGrayText;
    public static final int NIGHT_TEXT_SECONDARY     = colorGrayText;
    public static final int nightTextSecondary       = colorGrayText;
    public static final int secondaryText            = colorGrayText;
    public static final int secondaryTextColor       = colorGrayText;
    public static final int nightSecondaryText       = colorGrayText;
    public static final int nightSecondaryColor      = colorGrayText;
    public static final int subtitleNight            = colorGrayText;
    public static final int darkSecondaryText        = colorGrayText;
    public static final int darkSubTextColor         = colorGrayText;
    public static final int descColor                = colorGrayText;
    public static final int iconSecondary            = colorGrayText;
    public static final int iconTint                 = colorGrayText;
    public static final int darkIconTint             = colorGrayText;
    public static final int tipColor                 = colorGrayText;
    public static final int alertText                = colorGrayText;
    public static final int tagText                  = colorGrayText;
    public static final int tabTextColor             = colorGrayText;
    public static final int closeTintNight           = colorGrayText;
    public static final int nightArrowColor          = colorGrayText;
    /**
     * Tertiary and hint tones repeat the literal instead of sharing a base field, so changing this
     * shade means editing each of these lines and the matching hint lines further down.
     */
    public static final int textTertiary             = Color.parseColor("#6B6B6B");
    public static final int hintText                 = Color.parseColor("#6B6B6B");
    public static final int NIGHT_HINT               = Color.parseColor("#6B6B6B");
    public static final int iconWeak                 = Color.parseColor("#6B6B6B");
    public static final int mutedIcon                = Color.parseColor("#6B6B6B");
    /**
     * Accent aliases that point at colorBlue, including switch tracks, dots and selection strokes.
     */
    public static final int accent                   = colorBlue;
    public static final int accentColor              = colorBlue;
    public static final int nightAccent              = colorBlue;
    public static final int nightAccentColor         = colorBlue;
    public static final int accentNight              = colorBlue;
    public static final int darkAccent               = colorBlue;
    public static final int primary                  = colorBlue;
    public static final int linkColor                = colorBlue;
    public static final int nightLink                = colorBlue;
    public static final int accentText               = colorBlue;
    public static final int blue                     = colorBlue;
    public static final int SWITCH_CHECKED           = colorBlue;
    public static final int checkedTrackColor        = colorBlue;
    public static final int DOT_COLOR                = colorBlue;
    public static final int localToCloudNight        = colorBlue;
    public static final int selectedStroke           = colorBlue;
    /**
     * The purple, green, orange and red role aliases that follow each point back to a single base
     * field.
     */
    public static final int accentSecondary          = colorPurple;
    public static final int mergeNight               = colorPurple;
    public static final int success                  = colorGreen;
    public static final int nightSuccess             = colorGreen;
    public static final int green                    = colorGreen;
    public static final int orange                   = colorOrange;
    public static final int nightWarning             = colorOrange;
    public static final int red                      = colorRed;
    public static final int danger                   = colorRed;
    public static final int dangerNight              = colorRed;
    public static final int nightDanger              = colorRed;
    public static final int nightRed                 = colorRed;
    public static final int deleteForeground         = colorRed;
    public static final int accentSoft               = colorRed;
    /**
     * gray and colorCyan are standalone values with no base field of their own.
     */
    public static final int gray                     = Color.parseColor("#8E8E93");
    public static final int colorCyan                = Color.parseColor("#32D2F5");
    /**
     * Background aliases, all set to the darkest base, colorDarkBg, whether the name says window,
     * dialog or surface.
     */
    public static final int background               = colorDarkBg;
    public static final int BACKGROUND               = colorDarkBg;
    public static final int NIGHT_BACKGROUND         = colorDarkBg;
    public static final int NIGHT_BG                 = colorDarkBg;
    public static final int nightBackground          = colorDarkBg;
    public static final int nightBackgroundColor     = colorDarkBg;
    public static final int windowBackground         = colorDarkBg;
    public static final int darkBackground           = colorDarkBg;
    public static final int backgroundNight          = colorDarkBg;
    public static final int backgroundPrimary        = colorDarkBg;
    public static final int backgroundColor          = colorDarkBg;
    public static final int surfaceNight             = colorDarkBg;
    public static final int nightDialogColor         = colorDarkBg;
    public static final int nightDialogBackground    = colorDarkBg;
    /**
     * Surface aliases on colorDarkSurface, one step lighter than colorDarkBg (0x24 against 0x18 in
     * each channel), covering panels, inputs and search fields.
     */
    public static final int surface                  = colorDarkSurface;
    public static final int NIGHT_SURFACE            = colorDarkSurface;
    public static final int surfaceColor             = colorDarkSurface;
    public static final int nightSurfaceColor        = colorDarkSurface;
    public static final int darkSurface              = colorDarkSurface;
    public static final int darkSurfaceColor         = colorDarkSurface;
    public static final int panelBackground          = colorDarkSurface;
    public static final int NIGHT_PANEL_BG           = colorDarkSurface;
    public static final int darkPanelColor           = colorDarkSurface;
    public static final int containerColor           = colorDarkSurface;
    public static final int nightItemBackground      = colorDarkSurface;
    public static final int softSurface              = colorDarkSurface;
    public static final int inputBackground          = colorDarkSurface;
    public static final int inputSurface             = colorDarkSurface;
    public static final int nightInputShell          = colorDarkSurface;
    public static final int NIGHT_SEARCH_BACKGROUND  = colorDarkSurface;
    public static final int NIGHT_SEARCH_BG          = colorDarkSurface;
    public static final int SEARCH_BACKGROUND        = colorDarkSurface;
    public static final int searchFill               = colorDarkSurface;
    public static final int capsuleBackground        = colorDarkSurface;
    public static final int secondaryBackground      = colorDarkSurface;
    /**
     * Card, button and icon-circle fills on colorSurface, 0x2A in each channel, a little lighter
     * again than colorDarkSurface.
     */
    public static final int cardBackground           = colorSurface;
    public static final int CARD_BACKGROUND          = colorSurface;
    public static final int cardColor                = colorSurface;
    public static final int cardFill                 = colorSurface;
    public static final int card                     = colorSurface;
    public static final int nightCardColor           = colorSurface;
    public static final int nightCardFill            = colorSurface;
    public static final int darkCard                 = colorSurface;
    public static final int darkCardColor            = colorSurface;
    public static final int actionFill               = colorSurface;
    public static final int normalFill               = colorSurface;
    public static final int buttonBackground         = colorSurface;
    public static final int buttonColor              = colorSurface;
    public static final int chipBackground           = colorSurface;
    public static final int iconCircle               = colorSurface;
    public static final int nightIconBg              = colorSurface;
    public static final int NIGHT_ICON_BG            = colorSurface;
    public static final int ICON_BACKGROUND          = colorSurface;
    public static final int iconBackgroundNight      = colorSurface;
    public static final int closeBackgroundNight     = colorSurface;
    public static final int previewColor             = colorSurface;
    public static final int iconBgGray               = colorSurface;
    /**
     * Pressed, selected and unchecked-track aliases on colorDarkGray, the lightest gray base at
     * 0x30 in each channel.
     */
    public static final int cardBackgroundAlt        = colorDarkGray;
    public static final int surfaceVariant           = colorDarkGray;
    public static final int surfaceHighlight         = colorDarkGray;
    public static final int pressed                  = colorDarkGray;
    public static final int pressedColor             = colorDarkGray;
    public static final int selectedFill             = colorDarkGray;
    public static final int neutralAccent            = colorDarkGray;
    public static final int ROUND_SHAPE              = colorDarkGray;
    public static final int uncheckedTrackColor      = colorDarkGray;
    /**
     * Divider and stroke aliases repeat the literal #3A3A3A on every line and share no base field,
     * so they all have to be changed by hand together, along with the outline group near the end.
     */
    public static final int divider                  = Color.parseColor("#3A3A3A");
    public static final int DIVIDER                  = Color.parseColor("#3A3A3A");
    public static final int NIGHT_DIVIDER            = Color.parseColor("#3A3A3A");
    public static final int dividerColor             = Color.parseColor("#3A3A3A");
    public static final int dividerNight             = Color.parseColor("#3A3A3A");
    public static final int nightDividerColor        = Color.parseColor("#3A3A3A");
    public static final int darkDivider              = Color.parseColor("#3A3A3A");
    public static final int border                   = Color.parseColor("#3A3A3A");
    public static final int borderColor              = Color.parseColor("#3A3A3A");
    public static final int borderSoft               = Color.parseColor("#3A3A3A");
    public static final int cardBorder               = Color.parseColor("#3A3A3A");
    public static final int stroke                   = Color.parseColor("#3A3A3A");
    public static final int strokeColor              = Color.parseColor("#3A3A3A");
    public static final int nightStroke              = Color.parseColor("#3A3A3A");
    public static final int SEARCH_STROKE            = Color.parseColor("#3A3A3A");
    public static final int lightBackground          = Color.parseColor("#3A3A3A");
    /**
     * Muted tint backgrounds, each a dark color defined only here; several names share one
     * literal.
     */
    public static final int previewAccent            = Color.parseColor("#1E3A5F");
    public static final int backgroundOpenAccent     = Color.parseColor("#3B2F5C");
    public static final int copyAccent               = Color.parseColor("#1F4030");
    public static final int darkHomepageBackground   = Color.parseColor("#1F4030");
    public static final int iconBgCyan               = Color.parseColor("#1F4030");
    public static final int shareAccent              = Color.parseColor("#4A3218");
    public static final int darkPermissionsBackground = Color.parseColor("#4A3218");
    public static final int iconBgPink               = Color.parseColor("#4A1F33");
    /**
     * Day values built from Color.WHITE, which, unlike the parsed fields, is a true compile-time
     * constant.
     */
    public static final int backgroundDay            = Color.WHITE;
    public static final int surfaceDay               = Color.WHITE;
    public static final int dayBackground            = Color.WHITE;
    public static final int dayBackgroundColor       = Color.WHITE;
    public static final int dayDialogColor           = Color.WHITE;
    public static final int dayDialogBackground      = Color.WHITE;
    public static final int DAY_PANEL_BG             = Color.WHITE;
    /**
     * Day overlay: black with alpha 0x66, 102 of 255, about 40% opacity.
     */
    public static final int overlayDay               = Color.parseColor("#66000000");
    public static final int dayMaskColor             = Color.parseColor("#66000000");
    public static final int lightOverlay             = Color.parseColor("#66000000");
    public static final int layerBackgroundDay       = Color.parseColor("#66000000");
    public static final int dialogStyleDay           = Color.parseColor("#66000000");
    public static final int DIALOG_BG                = Color.parseColor("#66000000");
    public static final int DAY                      = Color.parseColor("#66000000");
    /**
     * Night overlay: alpha 0x99, 153 of 255, about 60%, so night dimming is darker than day
     * dimming.
     */
    public static final int overlayNight             = Color.parseColor("#99000000");
    public static final int nightMaskColor           = Color.parseColor("#99000000");
    public static final int darkOverlay              = Color.parseColor("#99000000");
    public static final int layerBackgroundNight     = Color.parseColor("#99000000");
    public static final int dialogStyleNight         = Color.parseColor("#99000000");
    public static final int DIALOG_BG_NIGHT          = Color.parseColor("#99000000");
    public static final int NIGHT                    = Color.parseColor("#99000000");
    /**
     * A second run of aliases for the same base colors. They resolve exactly like the groups
     * above, so it makes no difference at run time which list a new role goes into.
     */
    public static final int accentColorNight         = colorBlue;
    public static final int accentNightColor         = colorBlue;
    public static final int accentPrimary            = colorBlue;
    public static final int darkAccentColor          = colorBlue;
    public static final int swipeColor               = colorBlue;
    public static final int updateColor              = colorBlue;
    public static final int accentTertiary           = colorPurple;
    public static final int scriptColor              = colorPurple;
    public static final int importColor              = colorGreen;
    public static final int nightSafeColor           = colorGreen;
    public static final int ok                       = colorGreen;
    public static final int repairColor              = colorRed;
    public static final int nightDangerColor         = colorRed;
    public static final int lightIconColor           = colorOrange;
    /**
     * A standalone green-gray with no base field.
     */
    public static final int eyecareIconColor         = Color.parseColor("#7FAF7F");
    public static final int buttonText               = colorLightText;
    public static final int textPrimaryColor         = colorLightText;
    public static final int foreground               = colorLightText;
    public static final int defaultText              = colorGrayText;
    public static final int labelText                = colorGrayText;
    public static final int textSecondaryColor       = colorGrayText;
    public static final int nightSecondaryTextColor  = colorGrayText;
    public static final int nightIcon                = colorGrayText;
    public static final int nightIconColor           = colorGrayText;
    public static final int nightIconTint            = colorGrayText;
    public static final int iconColor                = colorGrayText;
    public static final int darkIconColor            = colorGrayText;
    public static final int nightDimTextColor        = colorGrayText;
    /**
     * Repeats the literal used by textTertiary and hintText above.
     */
    public static final int hintNightColor           = Color.parseColor("#6B6B6B");
    public static final int nightHintColor           = Color.parseColor("#6B6B6B");
    public static final int nightStatusBarColor      = colorDarkBg;
    public static final int controlBackground        = colorDarkSurface;
    public static final int secondary                = colorDarkSurface;
    public static final int nightSurface             = colorDarkSurface;
    public static final int listBackground           = colorDarkSurface;
    public static final int menuBackground           = colorDarkSurface;
    public static final int groupBackground          = colorDarkSurface;
    public static final int defaultBg                = colorDarkSurface;
    public static final int iconBackgroundColor      = colorSurface;
    public static final int itemBackgroundColor      = colorSurface;
    public static final int nightCardBackground      = colorSurface;
    public static final int darkSelectedColor        = colorDarkGray;
    public static final int selectedBackgroundColor  = colorDarkGray;
    public static final int pressedColorNight        = colorDarkGray;
    public static final int pressedNightColor        = colorDarkGray;
    public static final int darkHandleColor          = colorDarkGray;
    public static final int nightTrack               = colorDarkGray;
    /**
     * Same #3A3A3A literal as the divider group.
     */
    public static final int outline                  = Color.parseColor("#3A3A3A");
    public static final int panelStroke              = Color.parseColor("#3A3A3A");
    public static final int darkStrokeColor          = Color.parseColor("#3A3A3A");
    public static final int nightDivider             = Color.parseColor("#3A3A3A");
    public static final int lightSurface             = Color.WHITE;
    /**
     * Same alpha values as the day and night overlays above.
     */
    public static final int dimColorDay              = Color.parseColor("#66000000");
    public static final int maskDayColor             = Color.parseColor("#66000000");
    public static final int dimColorNight            = Color.parseColor("#99000000");
    public static final int maskNightColor           = Color.parseColor("#99000000");

    /**
     * The oval fills the view's bounds, so a square view shows a circle and a wider one an
     * ellipse.
     */
    public static GradientDrawable createOvalDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    /**
     * No stroke: it passes width 0, which createBorderedDrawable skips.
     */
    public static GradientDrawable createRoundedDrawable(int color, int cornerRadiusDp) {
        return createBorderedDrawable(color, cornerRadiusDp, 0, 0);
    }

    /**
     * Radius and stroke width are in dp and go through DensityUtil.dpToPx. A stroke is added only
     * when the width is above 0, so 0 or a negative width gives a fill-only shape and strokeColor
     * is ignored. Every call returns a new drawable, so changing one in place leaves the others
     * untouched.
     */
    public static GradientDrawable createBorderedDrawable(int fillColor, int cornerRadiusDp, int strokeWidthDp, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fillColor);
        d.setCornerRadius(DensityUtil.dpToPx(cornerRadiusDp));
        if (strokeWidthDp > 0) {
            d.setStroke(DensityUtil.dpToPx(strokeWidthDp), strokeColor);
        }
        return d;
    }

    /**
     * A null view is ignored. Each view gets a drawable of its own, so later changes to it stay on
     * that view.
     */
    public static void applyRoundedBackground(View view, int color, int cornerRadiusDp) {
        if (view == null) return;
        view.setBackground(createRoundedDrawable(color, cornerRadiusDp));
    }

    /**
     * Takes the radius in pixels, unlike the dp methods, so the value must already be converted;
     * no stroke is set.
     */
    public static GradientDrawable createRoundedDrawablePx(int color, int cornerRadiusPx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadiusPx);
        return d;
    }

    /**
     * Same as createBorderedDrawable; this overload and the one-line methods below only give it
     * other names.
     */
    public static GradientDrawable createRoundedDrawable(int color, int cornerRadiusDp, int strokeWidthDp, int strokeColor) {
        return createBorderedDrawable(color, cornerRadiusDp, strokeWidthDp, strokeColor);
    }

    /**
     * Each one-liner from here down is a pure alias and behaves identically for the same
     * arguments; for example roundRect(c, 8, 1, s) equals createBorderedDrawable(c, 8, 1, s).
     */
    public static GradientDrawable roundedDrawable(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable roundRect(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable roundedRect(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable roundedBackground(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createRoundDrawable(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createRoundRect(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createRoundedShape(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createRoundedBackground(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createCardBackground(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createItemBackground(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createBackground(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable roundRectDrawable(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createColorDrawableWithStroke(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable createHandleDrawable(int color, int radiusDp, int strokeDp, int strokeColor) { return createBorderedDrawable(color, radiusDp, strokeDp, strokeColor); }

    /**
     * Two-argument form with no stroke.
     */
    public static GradientDrawable roundedBackground(int color, int radiusDp) { return createRoundedDrawable(color, radiusDp); }
    /** Rounded with the 12dp corner the cards use. */
    public static GradientDrawable roundedBackground(int color) { return createRoundedDrawable(color, 12); }
    /**
     * Same 12dp default corner as roundedBackground(int).
     */
    public static GradientDrawable createBackground(int color) { return createRoundedDrawable(color, 12); }

    /**
     * Aliases of createOvalDrawable.
     */
    public static GradientDrawable circle(int color) { return createOvalDrawable(color); }
    public static GradientDrawable circleDrawable(int color) { return createOvalDrawable(color); }
    public static GradientDrawable oval(int color) { return createOvalDrawable(color); }
    public static GradientDrawable roundDrawable(int color) { return createOvalDrawable(color); }
    public static GradientDrawable createCircleBackground(int color) { return createOvalDrawable(color); }
    public static GradientDrawable circleBackground(int color) { return createOvalDrawable(color); }
    public static GradientDrawable createIconBackground(int color) { return createOvalDrawable(color); }

    /**
     * No shape or radius is set, so the GradientDrawable keeps its default rectangle with square
     * corners.
     */
    public static GradientDrawable solidDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        return d;
    }

    /**
     * Aliases of solidDrawable.
     */
    public static GradientDrawable solidBackground(int color) { return solidDrawable(color); }
    public static GradientDrawable createColorDrawable(int color) { return solidDrawable(color); }
    public static GradientDrawable filledDrawable(int color) { return solidDrawable(color); }

    /**
     * View-level aliases of applyRoundedBackground, which ignores a null view.
     */
    public static void setRoundedBackground(View view, int color, int cornerRadiusDp) { applyRoundedBackground(view, color, cornerRadiusDp); }
    public static void applyRoundCorner(View view, int color, int cornerRadiusDp) { applyRoundedBackground(view, color, cornerRadiusDp); }
}
