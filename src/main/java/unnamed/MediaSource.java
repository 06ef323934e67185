/*
 * Defines the contract of a playable media source: callers prepare, enable, disable and release it
 * through a MediaSourceCaller that receives refreshed timelines, create and release MediaPeriods
 * addressed by MediaPeriodId, and attach load and DRM listeners tied to a Handler. MediaPeriodId
 * names a period by its uid, ad indexes and window sequence number, with -1 marking an unset
 * index.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

public interface MediaSource {

    MediaItem getMediaItem();

    /**
     * Null unless an implementation overrides it, so callers must handle a null result.
     */
    default Timeline getInitialTimeline() {
        return null;
    }

    /**
     * Default refuses every item, since the default updateMediaItem does nothing.
     */
    default boolean canUpdateMediaItem() {
        return false;
    }

    void maybeThrowSourceInfoRefreshError() throws IOException;

    void addEventListener(Handler handler, ContentRequestTask eventListener);

    void removeEventListener(ContentRequestTask eventListener);

    void addDrmEventListener(Handler handler, DrmEvent eventListener);

    void removeDrmEventListener(DrmEvent eventListener);

    /**
     * Unimplemented by default: the getClass call throws NullPointerException for a null playerId,
     * and otherwise this always throws IllegalStateException, so any source that gets prepared
     * must override it.
     */
    default void prepareSource(MediaSourceCaller caller, TransferListener mediaTransferListener, PlayerId playerId) {
        playerId.getClass();
        throw new IllegalStateException("prepareSource(MediaSourceCaller, TransferListener, PlayerId) not implemented");
    }

    void enable(MediaSourceCaller caller);

    default void updateMediaItem(MediaItem mediaItem) {
    }

    void disable(MediaSourceCaller caller);

    void releaseSource(MediaSourceCaller caller);

    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    void releasePeriod(MediaPeriod mediaPeriod);

    public interface MediaSourceCaller {
        void onSourceInfoRefreshed(Timeline timeline);
    }

    public static final class MediaPeriodId {
        public final Object periodUid;
        /**
         * -1 marks an unset ad group, ad index or next ad group; isAd relies on adGroupIndex being
         * -1 for content periods.
         */
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final long windowSequenceNumber;
        public final int nextAdGroupIndex;

        public MediaPeriodId(long windowSequenceNumber, Object periodUid) {
            this(periodUid, -1, -1, windowSequenceNumber, -1);
        }

        public MediaPeriodId(int nextAdGroupIndex, long windowSequenceNumber, Object periodUid) {
            this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
        }

        /**
         * Shortest form: windowSequenceNumber is -1 and, through the two-argument constructor,
         * every ad index is -1.
         */
        public MediaPeriodId(Object periodUid) {
            this(-1L, periodUid);
        }

        public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
            this.periodUid = periodUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
            this.nextAdGroupIndex = nextAdGroupIndex;
        }

        /**
         * Returns this unchanged when the uid already matches, avoiding a copy; a null periodUid
         * on this id throws NullPointerException.
         */
        public final MediaPeriodId copyWithPeriodUid(Object newPeriodUid) {
            return this.periodUid.equals(newPeriodUid) ? this : new MediaPeriodId(newPeriodUid, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber, this.nextAdGroupIndex);
        }

        /**
         * Compares every field except nextAdGroupIndex, so two ids that differ only in the
         * upcoming ad group still count as the same period.
         */
        public final boolean isSamePeriod(MediaPeriodId that) {
            if (that == null) {
                return false;
            } else if (this == that) {
                return true;
            } else {
                return this.periodUid.equals(that.periodUid) && this.adGroupIndex == that.adGroupIndex && this.adIndexInAdGroup == that.adIndexInAdGroup && this.windowSequenceNumber == that.windowSequenceNumber;
            }
        }

        public final boolean isAd() {
            return this.adGroupIndex != -1;
        }

        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof MediaPeriodId)) {
                return false;
            } else {
                MediaPeriodId mediaPeriodId = (MediaPeriodId) o;
                return this.isSamePeriod(mediaPeriodId) && this.nextAdGroupIndex == mediaPeriodId.nextAdGroupIndex;
            }
        }

        /**
         * Mixes all five fields used by equals; only the low 32 bits of windowSequenceNumber
         * enter, so 5 and 4294967301 contribute alike.
         */
        public final int hashCode() {
            int result = 17;
            result = result * 31 + this.periodUid.hashCode();
            result = result * 31 + this.adGroupIndex;
            result = result * 31 + this.adIndexInAdGroup;
            result = (int) result * 31 + (int) this.windowSequenceNumber;
            return result * 31 + this.nextAdGroupIndex;
        }
    }

    public interface MediaSourceEventListener {
    }
}
