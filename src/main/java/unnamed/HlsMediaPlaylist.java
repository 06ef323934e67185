package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.List;
import java.util.Map;

/** Represents a hls media playlist. */
public final class HlsMediaPlaylist extends AbstractListHolder {

    /** A segment of a media playlist, ordered by its start time. */
    public static class Segment implements Comparable<Long> {

        /** The url of the segment. */
        public final String url;

        /** The segment initializing section, or null if not present. */
        public final MediaSegment initSegment;

        /** The duration of the segment in microseconds. */
        public final long durationUs;

        /** The discontinuity sequence of the segment. */
        public final int discontinuitySequence;

        /** The start time of the segment in microseconds. */
        public final long relativeStartTimeUs;

        /** DRM initialization data of the segment. */
        public final DrmInitData drmInitData;

        /** The encryption key uri, or null if the segment isn't encrypted. */
        public final String encryptionKeyUri;

        /** The encryption initialization vector, or null if the segment isn't encrypted. */
        public final String encryptionIv;

        /** The byte offset of the segment. */
        public final long byteRangeOffset;

        /** The segment length in bytes. */
        public final long byteRangeLength;

        /** Whether the segment is a gap. */
        public final boolean hasGapTag;

        /**
         * @param url See {@link #url}.
         * @param initSegment See {@link #initSegment}.
         * @param durationUs See {@link #durationUs}.
         * @param discontinuitySequence See {@link #discontinuitySequence}.
         * @param relativeStartTimeUs See {@link #relativeStartTimeUs}.
         * @param drmInitData See {@link #drmInitData}.
         * @param encryptionKeyUri See {@link #encryptionKeyUri}.
         * @param encryptionIv See {@link #encryptionIv}.
         * @param byteRangeOffset See {@link #byteRangeOffset}.
         * @param byteRangeLength See {@link #byteRangeLength}.
         * @param hasGapTag See {@link #hasGapTag}.
         */
        public Segment(
                String url,
                MediaSegment initSegment,
                long durationUs,
                int discontinuitySequence,
                long relativeStartTimeUs,
                DrmInitData drmInitData,
                String encryptionKeyUri,
                String encryptionIv,
                long byteRangeOffset,
                long byteRangeLength,
                boolean hasGapTag) {
            // No argument is checked here. A null url, a negative duration or negative byte range
            // values are stored as given.
            this.url = url;
            this.initSegment = initSegment;
            this.durationUs = durationUs;
            this.discontinuitySequence = discontinuitySequence;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.drmInitData = drmInitData;
            this.encryptionKeyUri = encryptionKeyUri;
            this.encryptionIv = encryptionIv;
            this.byteRangeOffset = byteRangeOffset;
            this.byteRangeLength = byteRangeLength;
            this.hasGapTag = hasGapTag;
        }

        /**
         * Only relativeStartTimeUs takes part in the ordering. Two segments with the same start
         * time compare equal to the same time value.
         */
        @Override
        public final int compareTo(Long o) {
            // Orders a segment against a bare time in microseconds, so a list sorted by start time
            // can be searched by position. A null argument throws on unboxing.
            return relativeStartTimeUs > o ? 1 : (relativeStartTimeUs < o ? -1 : 0);
        }
    }

    /**
     * A media segment.
     */
    public static final class MediaSegment extends Segment {

        /** The title of the media segment. */
        public final String title;

        /** The parts belonging to the media segment. */
        public final com.google.common.collect.o parts;

        /**
         * @param url See {@link #url}.
         * @param byteRangeOffset See {@link #byteRangeOffset}.
         * @param byteRangeLength See {@link #byteRangeLength}.
         * @param encryptionKeyUri See {@link #encryptionKeyUri}.
         * @param encryptionIv See {@link #encryptionIv}.
         */
        public MediaSegment(
                long byteRangeOffset,
                long byteRangeLength,
                String url,
                String encryptionKeyUri,
                String encryptionIv) {
            // Used where only a url and byte range are known. The start time gets the same
            // -9223372036854775807L unset marker that startOffsetUs uses, the duration is 0, the
            // discontinuity sequence is -1, and there is no init segment, DRM data or part.
            this(
                    url,
                    /* initSegment= */ null,
                    /* title= */ "",
                    /* durationUs= */ 0,
                    /* discontinuitySequence= */ -1,
                    /* relativeStartTimeUs= */ -9223372036854775807L,
                    /* drmInitData= */ null,
                    encryptionKeyUri,
                    encryptionIv,
                    byteRangeOffset,
                    byteRangeLength,
                    /* hasGapTag= */ false,
                    com.google.common.collect.o.of());
        }

        /**
         * @param url See {@link #url}.
         * @param initSegment See {@link #initSegment}.
         * @param title See {@link #title}.
         * @param durationUs See {@link #durationUs}.
         * @param relativeDiscontinuitySequence See {@link #discontinuitySequence}.
         * @param relativeStartTimeUs See {@link #relativeStartTimeUs}.
         * @param drmInitData See {@link #drmInitData}.
         * @param encryptionKeyUri See {@link #encryptionKeyUri}.
         * @param encryptionIv See {@link #encryptionIv}.
         * @param byteRangeOffset See {@link #byteRangeOffset}.
         * @param byteRangeLength See {@link #byteRangeLength}.
         * @param hasGapTag See {@link #hasGapTag}.
         * @param parts See {@link #parts}.
         */
        public MediaSegment(
                String url,
                MediaSegment initSegment,
                String title,
                long durationUs,
                int relativeDiscontinuitySequence,
                long relativeStartTimeUs,
                DrmInitData drmInitData,
                String encryptionKeyUri,
                String encryptionIv,
                long byteRangeOffset,
                long byteRangeLength,
                boolean hasGapTag,
                List<PartialSegment> parts) {
            // relativeDiscontinuitySequence is stored in the inherited discontinuitySequence
            // field. It is not combined with the playlist's own discontinuitySequence.
            super(
                    url,
                    initSegment,
                    durationUs,
                    relativeDiscontinuitySequence,
                    relativeStartTimeUs,
                    drmInitData,
                    encryptionKeyUri,
                    encryptionIv,
                    byteRangeOffset,
                    byteRangeLength,
                    hasGapTag);
            this.title = title;
            this.parts = com.google.common.collect.o.copyOf(parts);
        }
    }

    /**
     * A media part.
     */
    public static final class PartialSegment extends Segment {

        /** Whether the part is independent. */
        public final boolean isIndependent;

        /** Whether the part is the final part of its parent segment. */
        public final boolean isFinal;

        /**
         * @param uri See {@link #url}.
         * @param initSegment See {@link #initSegment}.
         * @param durationUs See {@link #durationUs}.
         * @param relativeDiscontinuitySequence See {@link #discontinuitySequence}.
         * @param relativeStartTimeUs See {@link #relativeStartTimeUs}.
         * @param drmInitData See {@link #drmInitData}.
         * @param encryptionKeyUri See {@link #encryptionKeyUri}.
         * @param encryptionIv See {@link #encryptionIv}.
         * @param byteRangeOffset See {@link #byteRangeOffset}.
         * @param byteRangeLength See {@link #byteRangeLength}.
         * @param hasGapTag See {@link #hasGapTag}.
         * @param isIndependent See {@link #isIndependent}.
         * @param isFinal See {@link #isFinal}.
         */
        public PartialSegment(
                String uri,
                MediaSegment initSegment,
                long durationUs,
                int relativeDiscontinuitySequence,
                long relativeStartTimeUs,
                DrmInitData drmInitData,
                String encryptionKeyUri,
                String encryptionIv,
                long byteRangeOffset,
                long byteRangeLength,
                boolean hasGapTag,
                boolean isIndependent,
                boolean isFinal) {
            // A part carries the same per-segment fields as a full segment. Only the independence
            // and final flags are added.
            super(
                    uri,
                    initSegment,
                    durationUs,
                    relativeDiscontinuitySequence,
                    relativeStartTimeUs,
                    drmInitData,
                    encryptionKeyUri,
                    encryptionIv,
                    byteRangeOffset,
                    byteRangeLength,
                    hasGapTag);
            this.isIndependent = isIndependent;
            this.isFinal = isFinal;
        }
    }

    /** Server control attributes. */
    public static final class ServerControl {

        public final long canSkipUntilUs;

        public final boolean canSkipDateRanges;

        public final long holdBackUs;

        public final long partHoldBackUs;

        public final boolean canBlockReload;

        /**
         * @param canSkipUntilUs See {@link #canSkipUntilUs}.
         * @param canSkipDateRanges See {@link #canSkipDateRanges}.
         * @param holdBackUs See {@link #holdBackUs}.
         * @param partHoldBackUs See {@link #partHoldBackUs}.
         * @param canBlockReload See {@link #canBlockReload}.
         */
        public ServerControl(
                long canSkipUntilUs,
                boolean canSkipDateRanges,
                long holdBackUs,
                long partHoldBackUs,
                boolean canBlockReload) {
            this.canSkipUntilUs = canSkipUntilUs;
            this.canSkipDateRanges = canSkipDateRanges;
            this.holdBackUs = holdBackUs;
            this.partHoldBackUs = partHoldBackUs;
            this.canBlockReload = canBlockReload;
        }
    }

    /** A byte range, kept per uri in {@link #byteRangeMap}. */
    public static final class ByteRange {

        /**
         * The length here is an int, while Segment.byteRangeLength is a long. Values past
         * Integer.MAX_VALUE cannot be kept in this map.
         */
        public final long offset;

        public final int length;

        /**
         * @param offset See {@link #offset}.
         * @param length See {@link #length}.
         */
        public ByteRange(long offset, int length) {
            this.offset = offset;
            this.length = length;
        }
    }

    /** The type of the playlist. */
    public final int playlistType;

    /** The start time of the playlist in microseconds. */
    public final long startTimeUs;

    public final boolean hasIndependentSegments;

    public final boolean hasEndTag;

    public final int discontinuitySequence;

    public final long mediaSequence;

    public final int version;

    public final long targetDurationUs;

    public final long partTargetDurationUs;

    public final boolean hasProgramDateTime;

    public final boolean hasIndependentParts;

    public final DrmInitData drmInitData;

    /** A list of media segments. */
    public final com.google.common.collect.o segments;

    /** The parts belonging to in-progress media segment(s). */
    public final com.google.common.collect.o trailingParts;

    public final com.google.common.collect.ImmutableMap byteRangeMap;

    /** End time of the last trailing part or segment, or 0 if there are none. */
    public final long durationUs;

    /** The requested start offset clamped to {@link #durationUs}, or -9223372036854775807L if unset. */
    public final long startOffsetUs;

    /** Whether the requested start offset was not negative. */
    public final boolean hasPositiveStartOffset;

    public final ServerControl serverControl;

    /**
     * Stores copies of both lists and the byte range map, then derives durationUs and the clamped
     * start offset. segments and trailingParts must not be null, because isEmpty is called on
     * them. Each must be ordered by start time, because only its last element fixes the duration.
     */
    public HlsMediaPlaylist(
            int playlistType,
            String baseUri,
            List<String> tags,
            long startOffsetUs,
            boolean hasIndependentSegments,
            long startTimeUs,
            boolean hasEndTag,
            int discontinuitySequence,
            long mediaSequence,
            int version,
            long targetDurationUs,
            long partTargetDurationUs,
            boolean enabled,
            boolean hasProgramDateTime,
            boolean hasIndependentParts,
            DrmInitData drmInitData,
            List<MediaSegment> segments,
            List<PartialSegment> trailingParts,
            ServerControl serverControl,
            Map<Uri, ByteRange> byteRangeMap) {
        // The superclass takes tags before baseUri, which is the reverse of this constructor's
        // parameter order.
        super(tags, baseUri, enabled);
        this.playlistType = playlistType;
        this.startTimeUs = startTimeUs;
        this.hasIndependentSegments = hasIndependentSegments;
        this.hasEndTag = hasEndTag;
        this.discontinuitySequence = discontinuitySequence;
        this.mediaSequence = mediaSequence;
        this.version = version;
        this.targetDurationUs = targetDurationUs;
        this.partTargetDurationUs = partTargetDurationUs;
        this.hasProgramDateTime = hasProgramDateTime;
        this.hasIndependentParts = hasIndependentParts;
        this.drmInitData = drmInitData;
        this.segments = com.google.common.collect.o.copyOf(segments);
        this.trailingParts = com.google.common.collect.o.copyOf(trailingParts);
        this.byteRangeMap = com.google.common.collect.ImmutableMap.copyOf(byteRangeMap);
        // Trailing parts are checked first because they belong to in-progress segments that run
        // past the last complete segment. Only when there are no parts does the last segment
        // decide the duration.
        if (!trailingParts.isEmpty()) {
            // For example, a last part starting at 10_000_000 with a duration of 2_000_000 gives a
            // playlist duration of 12_000_000 µs.
            PartialSegment trailingPart = (PartialSegment) CollectionUtils2.last(trailingParts);
            durationUs = trailingPart.relativeStartTimeUs + trailingPart.durationUs;
        } else if (!segments.isEmpty()) {
            // The end of the last complete segment is its start plus its duration. A start of
            // 20_000_000 and a duration of 6_000_000 give 26_000_000.
            MediaSegment lastSegment = (MediaSegment) CollectionUtils2.last(segments);
            durationUs = lastSegment.relativeStartTimeUs + lastSegment.durationUs;
        } else {
            // With nothing in the playlist the duration is 0. Any offset other than the unset
            // marker is then clamped to 0.
            durationUs = 0L;
        }

        // A negative start offset counts back from the end of the playlist.
        this.startOffsetUs =
                startOffsetUs == -9223372036854775807L
                        ? -9223372036854775807L
                        : startOffsetUs >= 0
                        ? Math.min(durationUs, startOffsetUs)
                        : Math.max(0L, durationUs + startOffsetUs);
        // With durationUs at 30_000_000, an offset of -5_000_000 is stored as 25_000_000,
        // -40_000_000 as 0, and 50_000_000 as 30_000_000. This test reads the parameter, not the
        // clamped field. So an offset of 0 counts as positive, while the unset marker and every
        // negative offset do not.
        this.hasPositiveStartOffset = startOffsetUs >= 0;
        this.serverControl = serverControl;
    }

    @Override
    public final Object fromStreamKeys(List streamKeys) {
        // The stream keys are ignored, and this same playlist instance is returned for any list.
        return this;
    }
}
