/*
 * Defines a listener for player analytics events, in which every callback has an empty default
 * body, so an implementer overrides only the events it needs and any other callback does nothing.
 * Each callback receives an EventTime as its first argument, except onPositionDiscontinuity, which
 * takes a reason first. EventTime is an immutable value object holding ten fields, and its equals
 * and hashCode cover all ten, so two snapshots built from the same values compare equal and hash
 * alike.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public interface AnalyticsListener {

    default void onVideoSizeChanged(EventTime eventTime, int width, int height) {
    }

    default void onDrmKeysLoaded(EventTime eventTime) {
    }

    /**
     * Marked deprecated but still a no-op default, so overriding it keeps compiling and calling it
     * has no effect unless overridden.
     */
    @Deprecated
    default void onDecoderNameChanged(EventTime eventTime, String decoderName) {
    }

    default void onAttributesChanged(EventTime eventTime, Object audioAttributes) {
    }

    default void onDrmKeysRemoved(EventTime eventTime) {
    }

    default void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
    }

    default void onVideoInputFormatChanged(EventTime eventTime, Format format) {
    }

    /**
     * The argument order here is reason, eventTime, oldPosition, newPosition, unlike the other
     * callbacks where eventTime comes first; an override must match this exact order or it
     * declares a new overload that is never called.
     */
    default void onPositionDiscontinuity(int reason, EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    default void onMetadata(EventTime eventTime, Metadata metadata) {
    }

    default void onAudioEnabled(EventTime eventTime, DecoderCounters decoderStats) {
    }

    default void onVideoDecoderInitialized(EventTime eventTime, VideoSize videoDecoderInfo) {
    }

    default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
    }

    default void onCues(EventTime eventTime, List<Metadata> list) {
    }

    default void onPlaybackStateChanged(EventTime eventTime, int state) {
    }

    default void onDrmKeysRestored(EventTime eventTime) {
    }

    default void onAudioInputFormatChanged(EventTime eventTime, Format format) {
    }

    default void onLoadingChanged(EventTime eventTime, boolean isLoading) {
    }

    default void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
    }

    default void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
    }

    default void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters payload) {
    }

    /**
     * Marked deprecated like onDecoderNameChanged; its empty default means a caller gets no
     * behavior unless an implementer overrides it.
     */
    @Deprecated
    default void onAudioDecoderInitialized(EventTime eventTime, String decoderName) {
    }

    default void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
    }

    /**
     * The load time is an int while the byte total and bitrate are longs, so an override must keep
     * these exact parameter types to be recognized as overriding.
     */
    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
    }

    default void onVolumeChanged(EventTime eventTime, float volume) {
    }

    default void onVideoEnabled(EventTime eventTime, DecoderCounters decoderStats) {
    }

    default void onTimelineChanged(EventTime eventTime, int reason) {
    }

    default void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
    }

    default void onLoadError(EventTime eventTime, IOException error) {
    }

    default void onPlayerError(EventTime eventTime, PlaybackException error) {
    }

    default void onTrackInfoChanged(EventTime eventTime, Tracks trackInfo) {
    }

    default void onSeekStarted(EventTime eventTime) {
    }

    default void onShuffleModeChanged(EventTime eventTime, int i) {
    }

    default void onDrmSessionReleased(EventTime eventTime, int i) {
    }

    /**
     * Two parallel groups of fields: timeline, windowIndex, mediaPeriodId and
     * eventPlaybackPositionMs form one group, and currentTimeline, currentWindowIndex,
     * currentMediaPeriodId and currentPlaybackPositionMs form the other, with realtimeMs and
     * totalBufferedDurationMs alongside. All fields are public and final, so a snapshot cannot
     * change after construction.
     */
    final class EventTime {
        public final long realtimeMs;
        public final Timeline timeline;
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        public final long eventPlaybackPositionMs;
        public final Timeline currentTimeline;
        public final int currentWindowIndex;
        public final MediaSource.MediaPeriodId currentMediaPeriodId;
        public final long totalBufferedDurationMs;
        public final long currentPlaybackPositionMs;

        /**
         * Stores each argument exactly as given with no checks, so null timelines or period ids
         * are kept as null and must be tolerated by readers.
         */
        public EventTime(long realtimeMs, Timeline timeline, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, long eventPlaybackPositionMs, Timeline currentTimeline, int currentWindowIndex, MediaSource.MediaPeriodId currentMediaPeriodId, long totalBufferedDurationMs, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPlaybackPositionMs = eventPlaybackPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The class is final, so this exact-class test behaves like instanceof while also
            // rejecting null.
            if (obj == null || EventTime.class != obj.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) obj;
            // The six primitive fields are compared with == first, so a cheap mismatch
            // short-circuits before the four object comparisons that go through
            // MiscUtils2.equalsNullable.
            return this.realtimeMs == eventTime.realtimeMs && this.windowIndex == eventTime.windowIndex && this.eventPlaybackPositionMs == eventTime.eventPlaybackPositionMs && this.currentWindowIndex == eventTime.currentWindowIndex && this.totalBufferedDurationMs == eventTime.totalBufferedDurationMs && this.currentPlaybackPositionMs == eventTime.currentPlaybackPositionMs && MiscUtils2.equalsNullable(this.timeline, eventTime.timeline) && MiscUtils2.equalsNullable(this.mediaPeriodId, eventTime.mediaPeriodId) && MiscUtils2.equalsNullable(this.currentTimeline, eventTime.currentTimeline) && MiscUtils2.equalsNullable(this.currentMediaPeriodId, eventTime.currentMediaPeriodId);
        }

        @Override
        public final int hashCode() {
            // Arrays.hashCode folds the ten boxed values in array order, and a null element
            // contributes 0. The slot order fixes the resulting number, so reordering slots
            // changes hash values but keeps them consistent with equals as long as the same ten
            // fields stay included.
            Object[] hashFields = new Object[10];
            hashFields[0] = Long.valueOf(this.realtimeMs);
            long eventPositionMs = this.eventPlaybackPositionMs;
            long totalBufferedMs = this.totalBufferedDurationMs;
            long currentPositionMs = this.currentPlaybackPositionMs;
            hashFields[1] = this.timeline;
            hashFields[2] = Integer.valueOf(this.windowIndex);
            hashFields[3] = this.mediaPeriodId;
            hashFields[4] = Long.valueOf(eventPositionMs);
            hashFields[5] = this.currentTimeline;
            hashFields[6] = Integer.valueOf(this.currentWindowIndex);
            hashFields[7] = this.currentMediaPeriodId;
            hashFields[8] = Long.valueOf(totalBufferedMs);
            hashFields[9] = Long.valueOf(currentPositionMs);
            return Arrays.hashCode(hashFields);
        }
    }
}
