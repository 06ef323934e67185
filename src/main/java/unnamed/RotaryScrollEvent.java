/*
 * Immutable value describing one rotary scroll input: vertical and horizontal scroll in pixels,
 * the event's uptime, and the source device id. Equality, hashing and the text form all use these
 * four fields.
 */
package unnamed;

public final class RotaryScrollEvent {
    public final float verticalScrollPixels;
    public final float horizontalScrollPixels;
    public final long uptimeMillis;
    public final int deviceId;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // The instanceof check also returns false when other is null.
        if (!(other instanceof RotaryScrollEvent)) {
            return false;
        }
        RotaryScrollEvent rotaryScrollEvent = (RotaryScrollEvent) other;
        // All four fields must match exactly; the float amounts are compared with no tolerance.
        return rotaryScrollEvent.verticalScrollPixels == this.verticalScrollPixels && rotaryScrollEvent.horizontalScrollPixels == this.horizontalScrollPixels && rotaryScrollEvent.uptimeMillis == this.uptimeMillis && rotaryScrollEvent.deviceId == this.deviceId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash folds the vertical amount, horizontal amount and uptime in that order with a
        // multiplier of 31, then adds the device id's hash.
        return Integer.hashCode(this.deviceId) + HashCombiner.combineLongHash((Float.hashCode(this.horizontalScrollPixels) + (Float.hashCode(this.verticalScrollPixels) * 31)) * 31, 31, this.uptimeMillis);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces text such as
        // "RotaryScrollEvent(verticalScrollPixels=1.5,horizontalScrollPixels=0.0,uptimeMillis=100,deviceId=2)".
        return new StringBuilder("RotaryScrollEvent(verticalScrollPixels=").append(this.verticalScrollPixels).append(",horizontalScrollPixels=").append(this.horizontalScrollPixels).append(",uptimeMillis=").append(this.uptimeMillis).append(",deviceId=").append(this.deviceId).append(')').toString();
    }
}
