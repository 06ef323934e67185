/*
 * Reacts to a new timeline from the wrapped source by updating the owning MaskingMediaSource: it
 * wraps the timeline in a MaskingTimeline with chosen window and period uids, repositions any
 * period requested before a real timeline arrived, publishes the result, then creates and maybe
 * prepares that pending period.
 */
package unnamed;

import android.util.Pair;

public final class TimelineChangeListener implements MediaSource2.SourceInfoListener {
    public final CompositeMediaSource player;

    public TimelineChangeListener(CompositeMediaSource compositeMediaSource) {
        this.player = compositeMediaSource;
    }

    @Override
    public final void onSourceInfoRefreshed(Timeline2 timeline) {
        // The stored source must be a MaskingMediaSource or this cast throws.
        MaskingMediaSource maskingMediaSource = (MaskingMediaSource) this.player;
        Timeline2.Period period = maskingMediaSource.period;
        Timeline2.Window2 window = maskingMediaSource.window;
        MediaSource2.PeriodId periodId;
        // Once a real timeline has been seen only the content changes; existing uids are kept and
        // a pending period just has its reset position reapplied.
        if (maskingMediaSource.hasRealTimeline) {
            MaskingMediaSource.MaskingTimeline maskingTimeline = maskingMediaSource.maskingTimeline;
            maskingMediaSource.maskingTimeline = new MaskingMediaSource.MaskingTimeline(timeline, maskingTimeline.windowUid, maskingTimeline.periodUid);
            SeekingMediaPeriod pendingMediaPeriod = maskingMediaSource.unpreparedPeriod;
            if (pendingMediaPeriod != null) {
                maskingMediaSource.setUnpreparedPeriodPosition(pendingMediaPeriod.pendingResetPositionUs);
            }
            periodId = null;
        } else if (timeline.isEmpty()) {
            // An empty timeline keeps existing uids once preparation has started, otherwise it
            // takes the placeholder window and period uids.
            MaskingMediaSource.MaskingTimeline maskingTimeline2 = maskingMediaSource.hasStartedPreparing ? new MaskingMediaSource.MaskingTimeline(timeline, maskingMediaSource.maskingTimeline.windowUid, maskingMediaSource.maskingTimeline.periodUid) : new MaskingMediaSource.MaskingTimeline(timeline, Timeline2.Window2.SINGLE_WINDOW_UID, MaskingMediaSource.MaskingTimeline.DUMMY_PERIOD_UID);
            maskingMediaSource.maskingTimeline = maskingTimeline2;
            periodId = null;
        } else {
            timeline.getWindow(0, window, 0L);
            long defaultPositionUs = window.defaultPositionUs;
            Object windowUid = window.uid;
            SeekingMediaPeriod pendingMediaPeriod2 = maskingMediaSource.unpreparedPeriod;
            long periodPositionUs;
            // The pending start plus its period's offset in the old window gives a window
            // position; if that equals the old default it follows the new one, e.g. old default 0,
            // start 0, new default 5000000 gives 5000000.
            if (pendingMediaPeriod2 != null) {
                long startPositionUs = pendingMediaPeriod2.startPositionUs;
                maskingMediaSource.maskingTimeline.getPeriodByUid(pendingMediaPeriod2.factory.periodUid, period);
                periodPositionUs = period.positionInWindowUs + startPositionUs;
                maskingMediaSource.maskingTimeline.getWindow(0, window, 0L);
                if (periodPositionUs == window.defaultPositionUs) {
                    periodPositionUs = defaultPositionUs;
                }
            } else {
                periodPositionUs = defaultPositionUs;
            }
            Pair<Object, Long> periodPosition = timeline.getPeriodPosition(window, period, 0, periodPositionUs);
            Object periodUid = periodPosition.first;
            long longValue = ((Long) periodPosition.second).longValue();
            // Keeps the old uids once preparation has started, otherwise adopts the real window
            // and period uids.
            MaskingMediaSource.MaskingTimeline maskingTimeline3 = maskingMediaSource.hasStartedPreparing ? new MaskingMediaSource.MaskingTimeline(timeline, maskingMediaSource.maskingTimeline.windowUid, maskingMediaSource.maskingTimeline.periodUid) : new MaskingMediaSource.MaskingTimeline(timeline, windowUid, periodUid);
            maskingMediaSource.maskingTimeline = maskingTimeline3;
            if (pendingMediaPeriod2 != null) {
                maskingMediaSource.setUnpreparedPeriodPosition(longValue);
                MediaSource2.PeriodId pendingId = pendingMediaPeriod2.factory;
                Object uid = pendingId.periodUid;
                // A pending id still carrying the placeholder period uid is redirected to the
                // masking timeline's period uid when one is set.
                if (maskingMediaSource.maskingTimeline.periodUid != null && uid.equals(MaskingMediaSource.MaskingTimeline.DUMMY_PERIOD_UID)) {
                    uid = maskingMediaSource.maskingTimeline.periodUid;
                }
                periodId = pendingId.withPeriodUid(uid);
            } else {
                periodId = null;
            }
        }
        // Both flags are set before publishing, so the next refresh takes the first branch.
        maskingMediaSource.hasStartedPreparing = true;
        maskingMediaSource.hasRealTimeline = true;
        maskingMediaSource.refreshSourceInfo(maskingMediaSource.maskingTimeline);
        // periodId is non-null only on the first non-empty timeline with a pending period.
        if (periodId != null) {
            SeekingMediaPeriod unpreparedPeriod = maskingMediaSource.unpreparedPeriod;
            long preparePositionUs = unpreparedPeriod.startPositionUs;
            long overridePositionUs = unpreparedPeriod.pendingResetPositionUs;
            // A pending reset position overrides the start position unless it equals
            // -9223372036854775807.
            if (overridePositionUs != -9223372036854775807L) {
                preparePositionUs = overridePositionUs;
            }
            MediaSource2 mediaSource = unpreparedPeriod.mediaSource;
            MediaPeriod mediaPeriod = unpreparedPeriod.mediaPeriod = mediaSource.createPeriod(periodId, unpreparedPeriod.allocator, preparePositionUs);
            // The new period is prepared here only if a callback is already attached.
            if (unpreparedPeriod.callback != null) {
                mediaPeriod.prepare(unpreparedPeriod, preparePositionUs);
            }
        }
    }
}
