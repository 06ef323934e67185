/*
 * Holds four rulers, each built with null, and exposes them through the RouteProvider getters. The
 * top ruler is the newest route, the bottom ruler the oldest route, the left ruler the primary
 * address and the right ruler the secondary address. toString prints the label as
 * "RectRulers(label)".
 */
package unnamed;

public final class RectRulers implements RouteProvider {
    public final String label;
    public final FloatInterpolator topRuler = new FloatInterpolator(null);
    public final RouteInfo leftRuler = new RouteInfo(null);
    public final FloatInterpolator bottomRuler = new FloatInterpolator(null);
    public final RouteInfo rightRuler = new RouteInfo(null);

    public RectRulers(String label) {
        this.label = label;
    }

    @Override
    public final FloatInterpolator getNewestRoute() {
        return this.topRuler;
    }

    @Override
    public final RouteInfo getPrimaryAddress() {
        return this.leftRuler;
    }

    @Override
    public final RouteInfo getSecondaryAddress() {
        return this.rightRuler;
    }

    @Override
    public final FloatInterpolator getOldestRoute() {
        return this.bottomRuler;
    }

    @Override
    public final String toString() {
        return StringConcat.concat("RectRulers(", this.label, ')');
    }
}
