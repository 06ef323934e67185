/*
 * Immutable value record of a content capture event: id, timestamp, type and optional structure
 * data, with equality, hashing and toString over all four fields.
 */
package unnamed;

public final class ContentCaptureEvent {

    public final int id;

    public final long timestamp;

    public final ContentCaptureEventType type;

    /**
     * May be null; equals and hashCode both allow for that.
     */
    public final AutofillValueInfo structureCompat;

    public ContentCaptureEvent(int id, long timestamp, ContentCaptureEventType type, AutofillValueInfo structureCompat) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = structureCompat;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentCaptureEvent)) {
            return false;
        }
        ContentCaptureEvent contentCaptureEvent = (ContentCaptureEvent) obj;
        // type is compared by identity, and structureCompat through Objects2.equal, which lets two
        // null values match.
        return this.id == contentCaptureEvent.id && this.timestamp == contentCaptureEvent.timestamp && this.type == contentCaptureEvent.type && Objects2.equal(this.structureCompat, contentCaptureEvent.structureCompat);
    }

    @Override
    public final int hashCode() {
        // Chains fields with multiplier 31: id's hash times 31 and the timestamp go to
        // HashCombiner.combineLongHash, the type's hash is added, the sum is multiplied by 31, and
        // the structure hash is added, or 0 when structureCompat is null.
        int iHashCode = (this.type.hashCode() + HashCombiner.combineLongHash(Integer.hashCode(this.id) * 31, 31, this.timestamp)) * 31;
        AutofillValueInfo structureCompat = this.structureCompat;
        return iHashCode + (structureCompat == null ? 0 : structureCompat.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + this.id + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ')';
    }
}
