package unnamed;

import android.graphics.Color;

/**
 * Turns a page colour into a colour int: the reading page's CSS form "rgb(r, g, b)" or "rgba(r, g, b, a)"
 * (what the read-mode bridge stores and defaults to), or any form Color.parseColor takes ("#rrggbb", names).
 */
public final class ColorParser {
    private ColorParser() {
    }

    public static int parse(String color) {
        String s = color.trim();
        if (s.startsWith("rgb")) {
            String[] parts = s.substring(s.indexOf('(') + 1, s.lastIndexOf(')')).split(",");
            int r = Integer.parseInt(parts[0].trim());
            int g = Integer.parseInt(parts[1].trim());
            int b = Integer.parseInt(parts[2].trim());
            int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(a, r, g, b);
        }
        return Color.parseColor(s);
    }
}
