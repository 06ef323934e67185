/*
 * Immutable gradient description made of start and end stop arrays plus a tile mode. sameShader is
 * true only when both refer to the same StopsArray object. Each ColorStops layer pairs a colors
 * array with an offsets array, and their lengths must stand in a 3:2 ratio.
 */
package unnamed;

public final class GradientSpec {
    public final StopsArray startStops;
    public final StopsArray endStops;
    public final int tileMode;
    public final boolean sameShader;

    public GradientSpec(StopsArray startStops, StopsArray endStops, int tileMode) {
        this.startStops = startStops;
        this.endStops = endStops;
        this.tileMode = tileMode;
        this.sameShader = startStops == endStops;
    }

    public static final class StopsArray {
        public final ColorStops[] layers;

        public StopsArray(ColorStops... layers) {
            this.layers = layers;
        }
    }

    public static final class ColorStops {
        public final int type;
        public final float[] colors;
        public final float[] offsets;
        public final int flags;

        public ColorStops(int type, int flags, float[] colors, float[] offsets) {
            this.type = type;
            // Requires colors.length * 2 == offsets.length * 3, for example 6 colors with 4
            // offsets; the long arithmetic keeps very large lengths from overflowing.
            com.google.common.base.Preconditions.checkArgument(colors.length * 2L == offsets.length * 3L);
            this.colors = colors;
            this.offsets = offsets;
            this.flags = flags;
        }
    }
}
