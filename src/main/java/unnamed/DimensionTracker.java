/*
 * A sprite subclass whose nested Dimensions holder keeps a width and height and counts how often
 * either value actually changes.
 */
package unnamed;

public final class DimensionTracker extends BaseSprite  {

    public static final class Dimensions {
        public float width;
        public float height;
        public int changeCount = 0;

        public final void update(float newWidth, float newHeight, int oldWidth2, int oldHeight2) {
            // Float.compare treats NaN as equal to itself, so repeating NaN is not counted. It
            // treats 0.0 and -0.0 as different, so that switch is counted.
            if (Float.compare(this.width, newWidth) != 0 || Float.compare(this.height, newHeight) != 0) {
                changeCount = changeCount + 1;
            }
            this.width = newWidth;
            this.height = newHeight;
        }
    }
}
