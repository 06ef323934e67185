/*
 * Immutable value pairing a format with optional DRM data, a timeline and a period id, copied once
 * from a mutable Builder; equality and hashing cover all four fields.
 */
package unnamed;

import java.util.Objects;

public final class FormatSelection {

    public final androidx.media3.common.a format;

    public final DrmSessionData drmInitData;

    public final Timeline sourceInfo;

    public final MediaSource.MediaPeriodId listener;

    public FormatSelection(FormatSelection.Builder builder) {
        this.format = builder.format;
        this.drmInitData = builder.drmInitData;
        this.sourceInfo = builder.sourceInfo;
        this.listener = builder.listener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FormatSelection)) {
            return false;
        } else {
            FormatSelection other = (FormatSelection) obj;
            // format and sourceInfo are compared with equals directly, so they must be non-null;
            // the other two may be null.
            return (this.format.equals(other.format)) && (Objects.equals(this.drmInitData, other.drmInitData)) && (this.sourceInfo.equals(other.sourceInfo)) && (Objects.equals(this.listener, other.listener));
        }
    }

    @Override
    public final int hashCode() {
        // Weights format by 31^4, drmInitData by 31^2, sourceInfo by 31 and listener by 1, with
        // null fields adding 0, so it uses the same fields equals compares.
        int result = this.format.hashCode() * 961;
        DrmSessionData drmData = this.drmInitData;
        result = (result + (drmData == null ? 0 : drmData.hashCode())) * 31;
        result = (this.sourceInfo.hashCode() + result) * 31;
        MediaSource.MediaPeriodId periodId = this.listener;
        return result + (periodId != null ? periodId.hashCode() : 0);
    }

    public static final class Builder {
        public final androidx.media3.common.a format;
        public DrmSessionData drmInitData;
        public Timeline sourceInfo;
        public MediaSource.MediaPeriodId listener;

        /**
         * Only the format is required; the other public fields start as null, Timeline.EMPTY and
         * null and are set directly before the builder is passed to FormatSelection.
         */
        public Builder(androidx.media3.common.a format) {
            this.format = format;
            this.drmInitData = null;
            this.sourceInfo = Timeline.EMPTY;
            this.listener = null;
        }
    }

}
