/*
 * Sprite that slides from x = reader.getMode() until it is fully past the left edge, over
 * duration.value milliseconds. measure derives a constant speed and computeX turns a time into an
 * x position. layout caches that x and the row top while the sprite is inside its time window, and
 * getRectAtTime reports its bounds at any time.
 */
package unnamed;

public class SlidingRectItem extends BaseSprite {
    /**
     * Reused result buffer: getRectAtTime returns this same array on every call, so callers must
     * copy it before the next call.
     */
    public float[] corners;
    public float top;
    public float left;
    public float pixelsPerMs;

    @Override
    public float getBottom() {
        return top + paintHeight;
    }

    @Override
    public float getLeft() {
        return left;
    }

    @Override
    public float[] getRectAtTime(AbstractValueReader reader, long time) {
        if (!isShown()) {
            return null;
        } else {
            float x = this.computeX(reader, time);
            if (this.corners == null) {
                this.corners = new float[4];
            }

            float[] rect = this.corners;
            rect[0] = x;
            rect[1] = this.top;
            rect[2] = x + paintWidth;
            rect[3] = this.top + paintHeight;
            return rect;
        }
    }

    @Override
    public float getRight() {
        return left + paintWidth;
    }

    @Override
    public float getTop() {
        return top;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void layout(AbstractValueReader reader, float top) {
        if (this.timer != null) {
            long currentTime = this.timer.currentTime;
            long elapsed = currentTime - this.getStartTime();
            // The sprite is visible only strictly inside the window, so at elapsed 0 or at
            // duration it is hidden. top and layoutVersion are set only on the first layout, so
            // the item keeps its row afterwards.
            if (elapsed > 0L && elapsed < this.duration.value) {
                this.left = this.computeX(reader, currentTime);
                if (!this.isLaidOut()) {
                    this.top = top;
                    this.layoutVersion = config.layoutVersion;
                    visibility = 1;
                    return;
                }
                return;
            }
        }

        visibility = 0;
    }

    @Override
    public final void measure(AbstractValueReader reader, boolean flag) {
        super.measure(reader, flag);
        // The distance is the start x plus the sprite's own width, so it travels until fully off
        // the left; e.g. getMode() 1000, width 200 and duration 4000 give 0.3 px/ms.
        this.pixelsPerMs = (float) ((int) (reader.getMode() + this.paintWidth)) / (float) this.duration.value;
    }

    // x position scrolled from the right edge towards the left as time passes
    public float computeX(AbstractValueReader reader, long time) {
        long elapsed = time - this.getStartTime();
        // With those numbers, elapsed 2000 gives 1000 - 600 = 400, and from elapsed 4000 on the
        // result is -200.
        return elapsed >= this.duration.value ? -this.paintWidth : reader.getMode() - pixelsPerMs * (float) elapsed;
    }
}
