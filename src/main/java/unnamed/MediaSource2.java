/*
 * Defines a media source that reports timeline changes to SourceInfoListener callbacks, accepts
 * event and DRM listeners on a handler, and creates and releases periods. PeriodId names a period
 * by its uid plus ad group index, ad index, window sequence number and next ad group index.
 * Constructors that take fewer arguments fill the rest with -1.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

public interface MediaSource2 {

    public static final class PeriodId extends BasePeriodId {
        /**
         * The argument order differs from the super call: next ad group index comes first, then
         * window sequence number, then uid.
         */
        public PeriodId(int nextAdGroupIndex, long windowSequenceNumber, Object periodUid) {
            super(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
        }

        public PeriodId(Object periodUid) {
            super(periodUid, -1, -1, -1L, -1);
        }

        /**
         * Always returns a new PeriodId; when the uid equals the current one it copies this id,
         * otherwise it keeps every other field and swaps the uid.
         */
        public final PeriodId withPeriodUid(Object newPeriodUid) {
            BasePeriodId mediaPeriodId = this;
            if (!this.periodUid.equals(newPeriodUid)) {
                mediaPeriodId = new BasePeriodId(newPeriodUid, this.adGroupIndex, this.adIndex, this.windowSequenceNumber, this.nextAdGroupIndex);
            }
            return new PeriodId(mediaPeriodId);
        }

        public PeriodId(Object periodUid, int adGroupIndex, int adIndex, long windowSequenceNumber, int nextAdGroupIndex) {
            super(periodUid, adGroupIndex, adIndex, windowSequenceNumber, nextAdGroupIndex);
        }

        /**
         * Wraps an existing base id so it gains the PeriodId type and its methods.
         */
        public PeriodId(BasePeriodId mediaPeriodId) {
            super(mediaPeriodId);
        }
    }

    public interface SourceInfoListener {
        /**
         * Receives each refreshed timeline for a source that was prepared or enabled with this
         * listener.
         */
        void onSourceInfoRefreshed(Timeline2 timeline2);
    }

    void addDrmEventListener(Handler handler, com.google.android.exoplayer2.drm.c drmEventListener);

    void addEventListener(Handler handler, MediaSourceEventListener mediaSourceEventListener);

    MediaPeriod2 createPeriod(PeriodId periodId, Allocator allocator, long startPositionUs);

    void disableSource(SourceInfoListener sourceInfoListener);

    void enableSource(SourceInfoListener sourceInfoListener);

    Unused getMediaItem();

    void maybeThrowSourceInfoRefreshError() throws IOException;

    void prepareSource(SourceInfoListener sourceInfoListener, TrackEventListener trackEventListener);

    void releasePeriod(MediaPeriod2 mediaPeriod2);

    void releaseSource(SourceInfoListener sourceInfoListener);

    void removeDrmEventListener(com.google.android.exoplayer2.drm.c drmEventListener);

    void removeEventListener(MediaSourceEventListener mediaSourceEventListener);
}
