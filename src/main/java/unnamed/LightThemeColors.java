package unnamed;

import android.graphics.Color;

/** Day counterparts of the night colours in app.web.ThemeColors. */
public final class LightThemeColors {
    public static final int windowBackground = Color.parseColor("#F5F6FB");
    public static final int textPrimary      = Color.parseColor("#111827");
    public static final int textSecondary    = Color.parseColor("#6B7280");
    public static final int iconTint         = Color.parseColor("#6B7280");
    public static final int divider          = Color.parseColor("#E5E7EB");
    public static final int chipBackground   = Color.parseColor("#F3F4F6");

    private LightThemeColors() {
    }
}
