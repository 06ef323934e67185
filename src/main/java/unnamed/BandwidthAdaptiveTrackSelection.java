/*
 * Picks a track index from the bandwidth meter's estimate, scaled by a fixed fraction and by
 * playback speed, and then optionally mapped through checkpoint points by linear interpolation.
 * updateSelectedTrack makes the first choice outright. After that it treats the last queued
 * chunk's track as current and lets the buffered duration hold back a change. evaluateQueueSize
 * runs at most once a second unless the last queued chunk changes, and returns how many queued
 * chunks to keep. selectIndexForBitrate scans formats in order, skipping blacklisted ones.
 */
package unnamed;


import com.google.common.collect.Iterables;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.util.Util;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.media3.common.C;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于带宽评估结果调整视频质量的自定义轨道选择策略。
 */
public final class BandwidthAdaptiveTrackSelection extends BaseTrackSelection {

    public static final class Marker {}

    /**
     * One checkpoint pairing a cumulative value with a bitrate; interpolateBitrate reads
     * neighbouring points as segments.
     */
    public static final class TimeBitratePoint{
        public final long cumulativeDurationUs;
        public final long bitrate;
        public TimeBitratePoint(long cumulativeDurationUs, long bitrate) {
            this.cumulativeDurationUs = cumulativeDurationUs;
            this.bitrate = bitrate;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BandwidthAdaptiveTrackSelection.TimeBitratePoint)) {
                return false;
            }
            BandwidthAdaptiveTrackSelection.TimeBitratePoint o1 = (BandwidthAdaptiveTrackSelection.TimeBitratePoint) other;
            return cumulativeDurationUs == o1.cumulativeDurationUs && bitrate == o1.bitrate;
        }

        @Override
        public int hashCode() {
            // Both longs are cut to int before mixing, so points that differ only in their high
            // bits share a hash but still compare unequal.
            return (((int) cumulativeDurationUs) * 31) + (int) bitrate;
        }
    }

    /**
     * Multiplier on buffered duration minus one chunk in updateSelectedTrack; e.g. 10 s buffered
     * with 2 s chunks gives (10 - 2) * 0.75 = 6 s before the cap.
     */
    public final float upswitchBufferFraction;

    /**
     * A chunk taller than this, or of unknown height, is never the discard point in
     * evaluateQueueSize; maxWidthToDiscard works the same way for width.
     */
    public final int maxHeightToDiscard;

    public final int maxWidthToDiscard;


    /**
     * Share of the meter estimate treated as usable; e.g. 2,000,000 becomes 1,400,000, and then
     * 700,000 at speed 2.0.
     */
    public final float bandwidthFraction;

    public final long minDurationForQualityIncreaseUs;

    public final long maxDurationForQualityDecreaseUs;

    /**设置丢弃块之后保留块的最小持续时间（以微秒为单位）该值不小于minDurationForQualityIncreaseUs*/
    public final long minDurationToRetainAfterDiscardUs;

    /**
     * Must be empty or hold at least two points, because interpolateBitrate reads indices 0 and 1
     * whenever it is not empty.
     */
    public final com.google.common.collect.ImmutableList<TimeBitratePoint> bitrateEstimates;
    public final BandwidthMeter bandwidthMeter;
    public final Clock clock;

    /**
     * Index into formats of the current choice; it starts at 0 and is first set while reason is
     * still UNKNOWN.
     */
    public int selectedIndex;
    public int reason;
    public float playbackSpeed;
    /**
     * Time of the last full evaluateQueueSize pass; TIME_UNSET, as after construction or enable,
     * forces the next pass.
     */
    public long lastBitrateEstimateTimeMs;

    public BandwidthAdaptiveTrackSelection(
            Tab group,
            int[] tracks,
            BandwidthMeter bandwidthMeter,
            long minDurationForQualityIncreaseMs,
            long maxDurationForQualityDecreaseMs,
            long minDurationToRetainAfterDiscardMs,
            com.google.common.collect.ImmutableList<TimeBitratePoint> bitrates) {
        super(0, group, tracks);

        // E.g. increase 10000 ms with retain 5000 ms: retain is raised to 10000 ms before the
        // microsecond conversion below.
        if (minDurationToRetainAfterDiscardMs < minDurationForQualityIncreaseMs) {
            LogUtil2.logVerbose( "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs");
            minDurationToRetainAfterDiscardMs = minDurationForQualityIncreaseMs;
        }
        this.bandwidthMeter = bandwidthMeter;
        // Milliseconds become microseconds to match chunk times; multiplying by 1000L keeps the
        // product in long.
        this.minDurationForQualityIncreaseUs = minDurationForQualityIncreaseMs * 1000L;
        this.maxDurationForQualityDecreaseUs = maxDurationForQualityDecreaseMs * 1000L;
        this.minDurationToRetainAfterDiscardUs = minDurationToRetainAfterDiscardMs * 1000L;

        // With these limits only chunks below 1280 wide and below 720 high can be the discard
        // point.
        this.maxWidthToDiscard = 1279;
        this.maxHeightToDiscard = 719;
        this.bandwidthFraction = 0.7F;
        this.bitrateEstimates = com.google.common.collect.ImmutableList.copyOf(bitrates);
        this.upswitchBufferFraction = 0.75F;
        this.clock = Clock2.SYSTEM_CLOCK;
        this.playbackSpeed = 1.0F;
        // UNKNOWN means no choice has been made yet; updateSelectedTrack uses it to run the
        // initial pick once.
        this.reason = C.SELECTION_REASON_UNKNOWN;
        this.lastBitrateEstimateTimeMs = C.TIME_UNSET;
    }

    /**
     * 评估队列，返回应保留的块数
     */
    @Override
    public int evaluateQueueSize(long playbackPositionUs, List<? extends MediaChunk> queue) {
        long nowMs = SystemClock.elapsedRealtime();

        /** 距上次评估不足1000ms且队列末块未变化时，不重新评估*/
        if (lastBitrateEstimateTimeMs != C.TIME_UNSET
                && nowMs - lastBitrateEstimateTimeMs < 1000
                && (queue.isEmpty() || ((MediaChunk) Iterables.getLast(queue)).equals(lastChunk))){
            // Returning the full size keeps every queued chunk.
            return queue.size();
        }
        // Time and last chunk are recorded before the empty check, so an empty queue also restarts
        // the one-second window.
        lastBitrateEstimateTimeMs = nowMs;
        lastChunk = queue.isEmpty() ? null : (MediaChunk) Iterables.getLast(queue);

        if (queue.isEmpty()) {
            return 0;
        }
        int queueSize = queue.size();

        // Playout time up to the last chunk's start, converted to media time by speed; e.g. start
        // 12 s, position 4 s, speed 2.0 gives 16 s.
        long bufferedDurationUs =
                Util.getMediaDurationForPlayoutDuration(
                        queue.get(queueSize - 1).startTimeUs - playbackPositionUs, playbackSpeed);
        // Too little is buffered to give up any chunk, so all are kept.
        if (bufferedDurationUs < minDurationToRetainAfterDiscardUs) {
            return queueSize;
        }

        // The ideal track comes from the last chunk's duration fed through interpolateBitrate, not
        // from the buffered duration.
        int idealSelectedIndex =
                selectIndexForBitrate(nowMs, interpolateBitrate(getPlaylistDurationUs(queue)));
        androidx.media3.common.Format idealFormat = formats[idealSelectedIndex];
        // If the chunks contain video, discard from the first chunk whose resolution and bitrate are
        // both lower than the ideal track.
        for (int i = 0; i < queueSize; i++) {
            BaseMediaChunk chunk = (BaseMediaChunk) queue.get(i);
            androidx.media3.common.Format format = chunk.trackFormat;
            long mediaDurationBeforeThisChunkUs =
                    Util.getMediaDurationForPlayoutDuration(
                            chunk.startTimeUs - playbackPositionUs, playbackSpeed);
            // Besides the lower bitrate and height, the media before the chunk must reach the
            // retain threshold and its known width and height must fit the discard limits;
            // returning i keeps chunks 0 to i-1.
            if (mediaDurationBeforeThisChunkUs >= minDurationToRetainAfterDiscardUs
                    && format.bitrate < idealFormat.bitrate
                    && format.height != androidx.media3.common.Format.NO_VALUE
                    && format.height <= maxHeightToDiscard
                    && format.width != androidx.media3.common.Format.NO_VALUE
                    && format.width <= maxWidthToDiscard
                    && format.height < idealFormat.height) {
                return i;
            }
        }
        // No chunk qualified, so nothing is discarded.
        return queueSize;
    }

    /**
     * 根据带宽估算与缓冲时长更新所选轨道
     */
    @Override
    public void updateSelectedTrack(
            long playbackPositionUs,
            long bufferedDurationUs,
            List<? extends MediaChunk> queue,
            MediaChunkIterator[] mediaChunkIterators) {
        long nowMs = SystemClock.elapsedRealtime();

        /** 计算块时长：优先取所选轨道的块迭代器，否则取首个有数据的迭代器，都没有时取队列末块的时长*/
        boolean chunkListEmpty = true;
        long chunkDurationUs = C.TIME_UNSET;
        // The length guard sends an out-of-range selectedIndex to the loop; next() advances each
        // iterator it is called on, and the loop may call it again on the selected one.
        if (selectedIndex < mediaChunkIterators.length && mediaChunkIterators[selectedIndex].next()) {
            MediaChunkIterator cg = mediaChunkIterators[selectedIndex];
            chunkDurationUs = cg.getEndTimeUs() - cg.getStartTimeUs();
            chunkListEmpty = false;
        } else {
            for (MediaChunkIterator mediaChunkIterator : mediaChunkIterators) {
                if (mediaChunkIterator.next()) {
                    MediaChunkIterator cg = mediaChunkIterator;
                    chunkDurationUs = cg.getEndTimeUs() - cg.getStartTimeUs();
                    chunkListEmpty = false;
                    break;
                }
            }
        }
        if (chunkListEmpty) {
            chunkDurationUs = getPlaylistDurationUs(queue);
        }
        long bitrate = interpolateBitrate(chunkDurationUs);

        /** 首次选择码率的策略*/
        if (reason == C.SELECTION_REASON_UNKNOWN) {
            // The first call only picks a track for the estimate and skips the buffer checks
            // below.
            reason = C.SELECTION_REASON_INITIAL;
            selectedIndex = selectIndexForBitrate(nowMs, bitrate);
            return;
        }


        /** 以队列末块所用的轨道作为当前轨道*/
        int currentSelectedIndex = selectedIndex;
        int currentFormatIndex = C.LENGTH_UNSET;
        if (!queue.isEmpty()) {
            androidx.media3.common.Format lastFormat = ((MediaChunk) Iterables.getLast(queue)).trackFormat;
            for (int i = 0; i < length; i++) {
                // Formats match by reference, so an equal but distinct Format leaves
                // currentFormatIndex unset, and the stored selectedIndex and reason stand.
                if (formats[i] == lastFormat) {
                    currentFormatIndex = i;
                    break;
                }
            }
        }
        if (currentFormatIndex != C.LENGTH_UNSET) {
            currentSelectedIndex = currentFormatIndex;
            /**
             * 沿用末块的选择原因
             */
            reason = ((MediaChunk) Iterables.getLast(queue)).trackSelectionReason;
        }

        int idealIndex = selectIndexForBitrate(nowMs, bitrate);

        /**
         * 理想轨道与当前轨道不同且当前轨道未被排除时，按缓冲时长决定是否切换
         */
        if (idealIndex != currentSelectedIndex && !isBlacklisted(currentSelectedIndex, nowMs)) {

            /**
             * 升高码率所需的缓冲时长：取可用时长（扣除块时长）的一定比例，且不超过设定值
             */
            long effectiveBitrate = chunkDurationUs != C.TIME_UNSET? (bufferedDurationUs - chunkDurationUs): bufferedDurationUs;
            // E.g. buffered 10,000,000 us and chunk 2,000,000 us give 6,000,000 us, and the next
            // line caps that at the field value.
            effectiveBitrate = (long) ((float) (effectiveBitrate) * upswitchBufferFraction);
            // When bufferedDurationUs is TIME_UNSET, the field value is used unchanged.
            long minDurationForQualityIncreaseUs = bufferedDurationUs != C.TIME_UNSET ? Math.min(effectiveBitrate, this.minDurationForQualityIncreaseUs) : this.minDurationForQualityIncreaseUs;

            // A move to a lower index is held back while bufferedDurationUs is under the
            // threshold. A move to a higher index is held back once bufferedDurationUs reaches
            // maxDurationForQualityDecreaseUs.
            if (idealIndex < currentSelectedIndex && bufferedDurationUs < minDurationForQualityIncreaseUs) {
                idealIndex = currentSelectedIndex;
            } else if (idealIndex > currentSelectedIndex && bufferedDurationUs >= maxDurationForQualityDecreaseUs) {
                idealIndex = currentSelectedIndex;
            }
        }
        // Reason turns ADAPTIVE only when the result differs from the current track; otherwise it
        // keeps the last chunk's reason or its earlier value.
        if (idealIndex != currentSelectedIndex) {
            reason = C.SELECTION_REASON_ADAPTIVE;
        }
        selectedIndex = idealIndex;
    }

    @Override
    public int getSelectedIndex() { return selectedIndex;}

    @Override
    public int getSelectionReason() { return reason; }

    @Override
    @Nullable
    public Object getSelectionData() { return null; }

    @Override
    public void enable() {
        // Clearing both makes the next evaluateQueueSize run a full pass.
        lastBitrateEstimateTimeMs = C.TIME_UNSET;
        lastChunk = null;
    }

    @Override
    public void disable() {
        // Only lastChunk is cleared: with it null a non-empty queue no longer matches, so the next
        // evaluateQueueSize runs fully even within the second.
        lastChunk = null;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Speed scales the media durations in evaluateQueueSize and divides the bandwidth in
        // interpolateBitrate.
        playbackSpeed = speed;
    }

    /** 上次评估队列时的末块，队列为空时为 null */
    @Nullable
    public MediaChunk lastChunk;

    /** 为每个非空的检查点构建器追加（总量, 对应分量）检查点 */
    public static void getAllocationCheckpoints(ArrayList checkpointBuilders, long[] allocationDurationsUs) {
        // E.g. durations {2, 3} append (5, 2) to builder 0 and (5, 3) to builder 1; each non-null
        // builder at index i reads allocationDurationsUs[i].
        long totalDurationUs = 0;
        for (int i = 0; i < allocationDurationsUs.length; i++) {
            totalDurationUs += allocationDurationsUs[i];
        }
        for (int i = 0; i < checkpointBuilders.size(); i++) {
            com.google.common.collect.ImmutableList.Builder checkpointBuilder =
                    (com.google.common.collect.ImmutableList.Builder) checkpointBuilders.get(i);
            if (checkpointBuilder != null) {
                checkpointBuilder.add(new TimeBitratePoint(totalDurationUs, allocationDurationsUs[i]));
            }
        }
    }

    public static long getPlaylistDurationUs(List<? extends MediaChunk> queue) {
        // Only the last queued chunk is measured; e.g. start 4,000,000 and end 6,000,000 give
        // 2,000,000, and an unset bound gives TIME_UNSET.
        if (queue.isEmpty()) {
            return C.TIME_UNSET;
        }
        BaseMediaChunk lastChunk = (BaseMediaChunk) Iterables.getLast(queue);
        long chunkStartTimeUs = lastChunk.startTimeUs;
        long chunkEndTimeUs = lastChunk.endTimeUs;
        return chunkStartTimeUs == C.TIME_UNSET || chunkEndTimeUs == C.TIME_UNSET ? C.TIME_UNSET : chunkEndTimeUs - chunkStartTimeUs;
    }

    /**
     * 返回首个未被排除且码率不超过约束的轨道；都不满足时返回最后一个未被排除的轨道
     * @param playbackBitrate 媒体流带宽约束
     */
    public int selectIndexForBitrate(long nowMs, long playbackBitrate) {
        // Each allowed index above the limit overwrites this, so the fallback is the last allowed
        // index, or 0 when all are blacklisted.
        int lowestBitrateInexByBitrate = 0;
        for (int i = 0; i < length; i++) {
            // A nowMs of Long.MIN_VALUE turns off the blacklist check, so every track is eligible.
            if (nowMs == Long.MIN_VALUE || !isBlacklisted(i, nowMs)) {
                androidx.media3.common.Format format = formats[i];

                // The first eligible format at or below the limit wins; e.g. bitrates {3000, 1500,
                // 800} with limit 1600 give index 1.
                if (format.bitrate <= playbackBitrate) {
                    return i;
                } else {
                    lowestBitrateInexByBitrate = i;
                }
            }
        }
        return lowestBitrateInexByBitrate;
    }

    /**
     * 按带宽估算计算媒体流带宽约束，并按检查点插值
     */
    public long interpolateBitrate(long playbackDurationUs) {

        /** comp1:当前播放媒体流所能约束的带宽*/
        long effectiveBitrate = bandwidthMeter.getBitrateEstimate();
        effectiveBitrate = (long) (bandwidthFraction * effectiveBitrate);
        // The casts truncate toward zero; e.g. 1,400,000 at speed 3.0 becomes 466,666.
        effectiveBitrate = (long) ((effectiveBitrate) / playbackSpeed);

        /**
         * 没有检查点时直接返回约束带宽*/
        if (bitrateEstimates.isEmpty()) {
            return effectiveBitrate;
        }


        /** 查找约束带宽所在的检查点区间*/
        int indirectIndex = 1;
        // The search stops at the first point whose cumulativeDurationUs reaches the value, or at
        // the last segment, so values past either end extrapolate along the first or last segment.
        while (indirectIndex < bitrateEstimates.size() - 1
                && bitrateEstimates.get(indirectIndex).cumulativeDurationUs < effectiveBitrate) {
            indirectIndex++;
        }
        TimeBitratePoint previous = bitrateEstimates.get(indirectIndex - 1);
        TimeBitratePoint next = bitrateEstimates.get(indirectIndex);
        // E.g. points (0, 100000) and (1000000, 500000) with value 250000 give fraction 0.25, and
        // the result is 100000 + 100000 = 200000.
        float fractionBetweenPoints =
                (float) (effectiveBitrate - previous.cumulativeDurationUs)
                        / (next.cumulativeDurationUs - previous.cumulativeDurationUs);
        return previous.bitrate + (long) (fractionBetweenPoints * (next.bitrate - previous.bitrate));
    }
}
