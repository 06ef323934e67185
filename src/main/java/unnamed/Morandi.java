package unnamed;

import app.web.ThemeColors;

/**
 * The muted (Morandi) colour scheme the screens paint their bars with at night.
 */
public final class Morandi {
    private static final Morandi INSTANCE = new Morandi();

    public final Palette nightPalette = new Palette(ThemeColors.colorDarkBg);

    public static Morandi getInstance() {
        return INSTANCE;
    }

    public static final class Palette {
        public final int backgroundColor;

        Palette(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }
}
