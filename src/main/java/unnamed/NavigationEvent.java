/*
 * Immutable record of one navigation gesture sample, holding swipe edge, progress, touch point and
 * frame time, and compared and hashed by value.
 */
package unnamed;

public final class NavigationEvent {
    public final int swipeEdge;

    public final float progress;

    public final float touchX;

    public final float touchY;

    public final long frameTimeMillis;

    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && NavigationEvent.class == other.getClass()) {
            NavigationEvent backEvent = (NavigationEvent) other;
            // Floats are compared with the != operator, so a NaN field never matches and 0.0
            // matches -0.0.
            if (this.touchX != backEvent.touchX || this.touchY != backEvent.touchY || this.progress != backEvent.progress) {
                return false;
            }
            if (this.swipeEdge != backEvent.swipeEdge) {
                return false;
            }
            return this.frameTimeMillis == backEvent.frameTimeMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds touchX, touchY and progress with multiplier 31, lets HashCombiner mix in
        // swipeEdge with 31, then adds the frame time's hash last.
        int floatHash = Float.hashCode(this.touchX) * 31;
        int floatHash2 = (Float.hashCode(this.touchY) + floatHash) * 31;
        int floatHash3 = (Float.hashCode(this.progress) + floatHash2) * 31;
        int intHash = HashCombiner.combineIntHash(this.swipeEdge, floatHash3, 31);
        return Long.hashCode(this.frameTimeMillis) + intHash;
    }

    @Override
    public final String toString() {
        return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")";
    }

    /**
     * Default sample: swipe edge 2, with zero progress, position and time.
     */
    public NavigationEvent() {
        this(2, 0.0F, 0.0F, 0.0F, 0L);
    }
}
