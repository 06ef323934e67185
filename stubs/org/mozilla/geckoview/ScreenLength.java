// Stand-in for GeckoView (the page engine, not rebuilt): ScreenLength, a length on the page's screen.
package org.mozilla.geckoview;

public final class ScreenLength {
    public static final int PIXEL = 0;

    private final double mValue;
    private final int mType;

    private ScreenLength(final double value, final int type) {
        mValue = value;
        mType = type;
    }

    public static ScreenLength fromPixels(final double value) {
        return new ScreenLength(value, PIXEL);
    }

    public double getValue() {
        return mValue;
    }

    public int getType() {
        return mType;
    }
}
