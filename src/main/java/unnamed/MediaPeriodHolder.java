/*
 * Owns one media period together with per-renderer sample streams, reset flags and the current
 * track selection result. The constructor registers a newly created period with the shared
 * mediaSourceList and release removes it again. handlePlaybackSpeed reads the period's track
 * groups, runs selectTracks and feeds the result to applyTrackSelection, whose returned position
 * becomes the new start.
 */
package unnamed;

import android.util.Pair;

import java.util.IdentityHashMap;
import java.util.Objects;

public final class MediaPeriodHolder {
    public bk4 info;
    public MediaPeriodHolder parent;
    public final x26[] renderers;
    /**
     * getRendererOffset adds this to info.b, and handlePlaybackSpeed raises it by however far the
     * start position moved back.
     */
    public long rendererOffsetUs;
    public final gc6[] sampleStreams;
    public mm7 trackGroups;
    public final xm7 trackSelector;
    public zm7 trackSelectorResult;
    public final bf4 mediaPeriod;
    public final Object id;
    public final boolean[] mayRetainStreamFlags;
    public final ul4 mediaSourceList;
    public boolean prepared;
    /**
     * Sized per renderer but filled per selection entry in applyTrackSelection, then passed to the
     * period as its second track-selection argument.
     */
    public final boolean[] streamResetFlags;
    /**
     * Set only by handlePlaybackSpeed; before that getBufferedPositionUs returns the start
     * position and both buffered checks are false.
     */
    public boolean hasEnabledTrack;
    /**
     * Recomputed by applyTrackSelection: true when any renderer whose track type is not -2 holds a
     * sample stream.
     */
    public boolean hasDiscontinuity;

    public MediaPeriodHolder(x26[] rendererCapabilities, long rendererOffsetUs, xm7 trackSelector, e9 allocator, ul4 mediaSourceList, bk4 info, zm7 emptyTrackSelectorResult) {
        this.renderers = rendererCapabilities;
        this.rendererOffsetUs = rendererOffsetUs;
        this.trackSelector = trackSelector;
        this.mediaSourceList = mediaSourceList;
        uk4.b periodId = info.a;
        this.id = periodId.a;
        this.info = info;
        this.trackGroups = mm7.d;
        this.trackSelectorResult = emptyTrackSelectorResult;
        this.sampleStreams = new gc6[rendererCapabilities.length];
        this.mayRetainStreamFlags = new boolean[rendererCapabilities.length];
        this.streamResetFlags = new boolean[rendererCapabilities.length];
        long startPositionUs = info.b;
        // The period uid is a pair of the media source uid and the child period uid
        Object periodUid = periodId.a;
        int childIndex = v0.d;
        // The cast requires the period uid to be a Pair; any other type throws ClassCastException.
        Pair pair = (Pair) periodUid;
        Object mediaSourceUid = pair.first;
        uk4.b childPeriodId = periodId.a(pair.second);
        ul4.c holder = (ul4.c) mediaSourceList.e.get(mediaSourceUid);
        // Throws NullPointerException when mediaSourceList.e has no holder for the source uid,
        // before any list is changed.
        holder.getClass();
        mediaSourceList.h.add(holder);
        ul4.b sourceAndListener = mediaSourceList.g.get(holder);
        if (sourceAndListener != null) {
            sourceAndListener.a.i(sourceAndListener.b);
        }
        // The child id is recorded on the holder, and the created period is mapped back to that
        // holder in mediaSourceList.d, the entry release later looks up.
        holder.c.add(childPeriodId);
        bf4 mediaPeriod = holder.a.j(childPeriodId, allocator, startPositionUs);
        mediaSourceList.d.put(mediaPeriod, holder);
        mediaSourceList.c();
        this.mediaPeriod = mediaPeriod;
    }

    public final long applyTrackSelection(zm7 trackSelectorResult, long positionUs, boolean forceRecreateStreams, boolean[] streamResetFlags) {
        // An entry is flagged to keep its stream only when forceRecreateStreams is false and
        // trackSelectorResult.a against the current result returns true at that index.
        for (int index = 0; index < trackSelectorResult.a; index++) {
            boolean retain = true;
            if (forceRecreateStreams || !trackSelectorResult.a(this.trackSelectorResult, index)) {
                retain = false;
            }
            this.streamResetFlags[index] = retain;
        }
        // Streams of renderers with track type -2 are cleared before the period selects tracks and
        // refilled with d69 afterwards only where the new result enables that renderer.
        for (int rendererIndex = 0; rendererIndex < this.renderers.length; rendererIndex++) {
            if (this.renderers[rendererIndex].getTrackType() == -2) {
                this.sampleStreams[rendererIndex] = null;
            }
        }
        // Order matters: disableTracks works on the old trackSelectorResult, so it runs before the
        // field is replaced, and enableTracks then works on the new one; both return early while
        // parent is non-null.
        disableTracks();
        this.trackSelectorResult = trackSelectorResult;
        enableTracks();
        bf4 mediaPeriod = this.mediaPeriod;
        vd2[] selections = trackSelectorResult.c;
        boolean[] retainFlags = this.streamResetFlags;
        gc6[] sampleStreamArr = this.sampleStreams;
        long selectTracks = mediaPeriod.c(selections, retainFlags, sampleStreamArr, streamResetFlags, positionUs);
        for (int i3 = 0; i3 < this.renderers.length; i3++) {
            if (this.renderers[i3].getTrackType() == -2 && this.trackSelectorResult.b(i3)) {
                this.sampleStreams[i3] = new d69();
            }
        }
        this.hasDiscontinuity = false;
        // Each slot is paired with a condition for c14.r: a filled slot needs its renderer enabled
        // in the current result, an empty one needs a null selection in the passed result.
        for (int i4 = 0; i4 < this.sampleStreams.length; i4++) {
            if (this.sampleStreams[i4] != null) {
                c14.r(this.trackSelectorResult.b(i4));
                if (this.renderers[i4].getTrackType() != -2) {
                    this.hasDiscontinuity = true;
                }
            } else {
                c14.r(trackSelectorResult.c[i4] == null);
            }
        }
        return selectTracks;
    }

    public final void disableTracks() {
        if (this.parent != null) {
            return;
        }
        for (int j = 0; j < this.trackSelectorResult.a; j++) {
            boolean isRendererEnabled = this.trackSelectorResult.b(j);
            vd2 selection = this.trackSelectorResult.c[j];
            if (isRendererEnabled && selection != null) {
                selection.disable();
            }
        }
    }

    public final void enableTracks() {
        if (this.parent != null) {
            return;
        }
        for (int j = 0; j < this.trackSelectorResult.a; j++) {
            boolean isRendererEnabled = this.trackSelectorResult.b(j);
            vd2 selection = this.trackSelectorResult.c[j];
            if (isRendererEnabled && selection != null) {
                selection.enable();
            }
        }
    }

    /**
     * Before tracks are enabled this is info.b; afterwards the period's i() is consulted only when
     * hasDiscontinuity is set, and Long.MIN_VALUE from either branch becomes info.e, so with no
     * discontinuity the answer is always info.e.
     */
    public final long getBufferedPositionUs() {
        if (!this.hasEnabledTrack) {
            return this.info.b;
        }
        long bufferedPositionUs = this.hasDiscontinuity ? this.mediaPeriod.i() : Long.MIN_VALUE;
        return bufferedPositionUs == Long.MIN_VALUE ? this.info.e : bufferedPositionUs;
    }

    public final long getRendererOffset() {
        return this.info.b + this.rendererOffsetUs;
    }

    public final void handlePlaybackSpeed(float playbackSpeed, ii7 timeline, boolean playWhenReady) throws db2 {
        this.hasEnabledTrack = true;
        this.trackGroups = this.mediaPeriod.h();
        zm7 result = selectTracks(playbackSpeed, timeline, playWhenReady);
        long newStartPositionUs = this.info.b;
        long durationUs = this.info.e;
        // If the duration is not the sentinel -9223372036854775807L and the start is at or past
        // it, the start is pulled to one before the end: start 10000 with duration 10000 becomes
        // 9999, and a duration of 0 gives 0.
        if (durationUs != -9223372036854775807L && newStartPositionUs >= durationUs) {
            newStartPositionUs = Math.max(0, durationUs - 1);
        }
        long newStartPositionUs2 = applyTrackSelection(result, newStartPositionUs, false, new boolean[this.renderers.length]);
        // The offset grows by the distance the start moved back, e.g. start 5000 resolved to 4000
        // adds 1000.
        this.rendererOffsetUs += this.info.b - newStartPositionUs2;
        this.info = this.info.b(newStartPositionUs2, this.info.c);
    }

    public final boolean isFullyBuffered() {
        return this.hasEnabledTrack && (!this.hasDiscontinuity || this.mediaPeriod.i() == Long.MIN_VALUE);
    }

    public final boolean hasEnabledTracksAndBuffered() {
        return this.hasEnabledTrack && (isFullyBuffered() || getBufferedPositionUs() - this.info.b >= -9223372036854775807L);
    }

    public final void release() {
        disableTracks();
        ul4 mediaSourceList = this.mediaSourceList;
        bf4 mediaPeriod = this.mediaPeriod;
        // Any RuntimeException while unregistering, including the NullPointerException when no
        // holder is mapped for the period, is logged instead of thrown.
        try {
            IdentityHashMap<vj4, ul4.c> periodToHolder = mediaSourceList.d;
            ul4.c removed = periodToHolder.remove(mediaPeriod);
            Objects.requireNonNull(removed);
            removed.a.o(mediaPeriod);
            removed.c.remove(mediaPeriod.a);
            // mediaSourceList.c() is skipped once the last mapped period is removed, while
            // d(removed) runs either way.
            if (!periodToHolder.isEmpty()) {
                mediaSourceList.c();
            }
            mediaSourceList.d(removed);
        } catch (RuntimeException e) {
            o84.e("Period release failed.", e);
        }
    }

    public final zm7 selectTracks(float playbackSpeed, ii7 timeline, boolean playWhenReady) throws db2 {
        zm7 selectTracksResult = this.trackSelector.f(this.renderers, this.trackGroups, this.info.a, timeline);
        // Per renderer, an enabled one needs a selection unless its track type is -2 and a
        // disabled one needs none; each condition goes to c14.r, then every non-null selection
        // receives playbackSpeed through d.
        for (int j = 0; j < selectTracksResult.a; j++) {
            if (selectTracksResult.b(j)) {
                boolean valid = true;
                vd2 selection = selectTracksResult.c[j];
                if (selection == null && this.renderers[j].getTrackType() != -2) {
                    valid = false;
                }
                c14.r(valid);
            } else {
                c14.r(selectTracksResult.c[j] == null);
            }
        }
        for (vd2 selection2 : selectTracksResult.c) {
            if (selection2 != null) {
                selection2.d(playbackSpeed);
            }
        }
        return selectTracksResult;
    }
}
