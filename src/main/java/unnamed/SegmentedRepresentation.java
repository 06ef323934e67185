/*
 * Describes how a representation's media is split into segments, with times kept in timescale
 * units. The base type holds the initialization range, timescale and presentation time offset. A
 * single-segment variant adds an index byte range. Multi-segment variants map segment numbers to
 * times, durations and URLs, either from an explicit timeline of start and length ranges or from
 * one fixed duration. Subclasses supply the segment count, where -1 means the count is open-ended,
 * and each segment's URL, built from a template or taken from a list.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

public abstract class SegmentedRepresentation {
    public final UriRange initialization;
    /**
     * Units per second for every segment time and duration here; with 1000, a duration of 3000 is
     * 3,000,000 us. It is used as a divisor, so it must be non-zero.
     */
    public final long timescale;
    /**
     * Subtracted from explicit timeline starts in getSegmentTimeUs before scaling.
     */
    public final long presentationTimeOffset;

    public SegmentedRepresentation(UriRange initialization, long timescale, long presentationTimeOffset) {
        this.initialization = initialization;
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
    }

    /**
     * The default ignores the representation and returns the stored range; the template subclass
     * overrides this.
     */
    public UriRange getInitializationUri(DashRepresentation representation) {
        return this.initialization;
    }

    /**
     * A start and a length in timescale units, compared by value.
     */
    public static final class SegmentRange {
        public final long start;
        public final long length;

        public SegmentRange(long start, long length) {
            this.start = start;
            this.length = length;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other != null && SegmentRange.class == other.getClass()) {
                SegmentRange segmentRange = (SegmentRange) other;
                if (this.start == segmentRange.start && this.length == segmentRange.length) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            long start = this.start;
            long length = this.length;
            // Only the low 32 bits of each field count: start 2 and length 5 give 5 + 2 * 31 = 67.
            return ((int) length) + (((int) start) * 31);
        }
    }

    public static final class SingleSegment extends SegmentedRepresentation {
        public final long indexStart;
        public final long indexLength;

        public SingleSegment(UriRange uriRange, long timescale, long presentationTimeOffset, long indexStart, long indexLength) {
            super(uriRange, timescale, presentationTimeOffset);
            this.indexStart = indexStart;
            this.indexLength = indexLength;
        }

        /**
         * Defaults to no initialization range, timescale 1, and zero for the offset and the index
         * range.
         */
        public SingleSegment() {
            this(null, 1L, 0L, 0L, 0L);
        }
    }

    /**
     * Builds segment URLs from templates. The segment count comes from the timeline when one
     * exists, otherwise from an explicit count, otherwise from the period duration.
     */
    public static final class SegmentTemplateRepresentation extends MultiSegmentRepresentation {
        public final SegmentUrlTemplate initializationTemplate;
        public final SegmentUrlTemplate mediaTemplate;
        public final long segmentCount;

        public SegmentTemplateRepresentation(UriRange uriRange, long timescale, long presentationTimeOffset, long startNumber, long segmentCount, long duration, List<SegmentRange> timeline, long timeOffset, SegmentUrlTemplate initializationTemplate, SegmentUrlTemplate mediaTemplate, long timeShiftBufferDepthUs, long periodStartUs) {
            super(uriRange, timescale, presentationTimeOffset, startNumber, duration, timeline, timeOffset, timeShiftBufferDepthUs, periodStartUs);
            this.initializationTemplate = initializationTemplate;
            this.mediaTemplate = mediaTemplate;
            this.segmentCount = segmentCount;
        }

        @Override
        public final UriRange getInitializationUri(DashRepresentation representation) {
            SegmentUrlTemplate template = this.initializationTemplate;
            if (template != null) {
                Format format = representation.format;
                // The template is filled with segment number 0, time 0 and the format's a and h
                // fields; the result has start 0 and length -1, like the media URLs below.
                return new UriRange(template.buildUri(0L, format.a, 0L, format.h), 0L, -1L);
            }
            return this.initialization;
        }

        /**
         * With no timeline, an explicit count is measured from startNumber: count 10 with
         * startNumber 3 gives 8. Deriving the count from the period instead, 10,000,000 us at
         * timescale 1000 with duration 3000 gives ceil(10^10 / 3 * 10^9) = 4.
         */
        @Override
        public final long getSegmentCount(long periodDurationUs) {
            List<SegmentRange> list = this.timeline;
            if (list != null) {
                return list.size();
            }
            long count = this.segmentCount;
            if (count != -1L) {
                return count - this.startNumber + 1L;
            }
            // When periodDurationUs equals this sentinel no count can be derived, and -1 is
            // returned.
            if (periodDurationUs != -9223372036854775807L) {
                // BigInteger keeps period times timescale from overflowing a long; ceiling
                // rounding counts a partial last segment as a whole one.
                BigInteger numerator = BigInteger.valueOf(periodDurationUs).multiply(BigInteger.valueOf(this.timescale));
                BigInteger denominator = BigInteger.valueOf(this.duration).multiply(BigInteger.valueOf(1000000L));
                RoundingMode roundingMode = RoundingMode.CEILING;
                int i = MathConstants.zero;
                return new BigDecimal(numerator).divide(new BigDecimal(denominator), 0, roundingMode).toBigIntegerExact().longValue();
            }
            return -1L;
        }

        @Override
        public final UriRange getSegmentUrl(DashRepresentation.MultiSegment representation, long segmentNum) {
            List<SegmentRange> list = this.timeline;
            long firstNum = this.startNumber;
            // Without a timeline the time is (segmentNum - startNumber) * duration, so startNumber
            // 1, segmentNum 4 and duration 3000 give 9000; the presentation time offset is not
            // subtracted here.
            long time = list != null ? list.get((int) (segmentNum - firstNum)).start : (segmentNum - firstNum) * this.duration;
            Format format = representation.format;
            String id = format.a;
            int bandwidth = format.h;
            String url = this.mediaTemplate.buildUri(segmentNum, id, time, bandwidth);
            return new UriRange(url, 0L, -1L);
        }
    }

    /**
     * Shared logic for representations made of numbered segments. Segment numbers run from
     * startNumber, and a timeline list, when present, is indexed by segmentNum - startNumber.
     */
    public abstract static class MultiSegmentRepresentation extends SegmentedRepresentation {
        public final long startNumber;
        /**
         * Fixed segment length in timescale units, used only when there is no timeline.
         */
        public final long duration;
        public final List<SegmentRange> timeline;
        public final long timeOffset;
        /**
         * How far back from now segments stay available; it only matters when the segment count is
         * -1.
         */
        public final long timeShiftBufferDepthUs;
        public final long periodStartUs;

        public MultiSegmentRepresentation(UriRange uriRange, long timescale, long presentationTimeOffset, long startNumber, long duration, List<SegmentRange> timeline, long timeOffset, long timeShiftBufferDepthUs, long periodStartUs) {
            super(uriRange, timescale, presentationTimeOffset);
            this.startNumber = startNumber;
            this.duration = duration;
            this.timeline = timeline;
            this.timeOffset = timeOffset;
            this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
            this.periodStartUs = periodStartUs;
        }

        /**
         * When the count is known, the count itself is returned. Otherwise the result is the
         * segment number for now, taken relative to periodStartUs and shifted by timeOffset, minus
         * the first segment number, truncated to int.
         */
        public final long getLastSegmentNum(long periodDurationUs, long nowUnixTimeUs) {
            long segmentCount = getSegmentCount(periodDurationUs);
            return segmentCount != -1 ? segmentCount : (int) (getSegmentNumForTime((nowUnixTimeUs - this.periodStartUs) + this.timeOffset, periodDurationUs) - getFirstSegmentNum(periodDurationUs, nowUnixTimeUs));
        }

        /**
         * Returns startNumber unless the count is -1 and a time-shift depth is set. For example,
         * with periodStartUs 0, now at 60,000,000 us, a depth of 20,000,000 us and 2-second
         * segments starting at 1, the segment at 40,000,000 us is 21, and max(1, 21) = 21.
         */
        public final long getFirstSegmentNum(long periodDurationUs, long nowUnixTimeUs) {
            long segmentCount = getSegmentCount(periodDurationUs);
            long firstNum = this.startNumber;
            if (segmentCount != -1 || this.timeShiftBufferDepthUs == -9223372036854775807L) {
                return firstNum;
            }
            return Math.max(firstNum, getSegmentNumForTime(nowUnixTimeUs - this.periodStartUs - this.timeShiftBufferDepthUs, periodDurationUs));
        }

        public abstract long getSegmentCount(long periodDurationUs);

        /**
         * Timeline lengths are scaled to microseconds. Otherwise every segment has the fixed
         * duration except the last one of a known count, which gets the rest of the period: with a
         * 10,000,000 us period, 3,000,000 us segments, 4 segments and first 1, segment 4 starts at
         * 9,000,000 us and lasts 1,000,000 us.
         */
        public final long getSegmentDurationUs(long segmentNum, long periodDurationUs) {
            List<SegmentRange> list = this.timeline;
            long firstNum = this.startNumber;
            if (list != null) {
                return (list.get((int) (segmentNum - firstNum)).length * 1000000) / this.timescale;
            }
            long segmentCount = getSegmentCount(periodDurationUs);
            return (segmentCount == -1 || segmentNum != (firstNum + segmentCount) + -1) ? (this.duration * 1000000) / this.timescale : periodDurationUs - getSegmentTimeUs(segmentNum);
        }

        /**
         * A count of zero returns startNumber. Otherwise the method finds the segment containing
         * timeUs, by binary search over the timeline or by division with the fixed duration, and
         * the result is never below startNumber.
         */
        public final long getSegmentNumForTime(long timeUs, long periodDurationUs) {
            long segmentCount = getSegmentCount(periodDurationUs);
            long firstNum = this.startNumber;
            if (segmentCount != 0L) {
                if (this.timeline != null) {
                    // Binary search over the explicit segment timeline
                    long high = segmentCount + firstNum - 1L;
                    long low = firstNum;
                    while (low <= high) {
                        long mid = (high - low) / 2L + low;
                        long midTimeUs = getSegmentTimeUs(mid);
                        if (midTimeUs < timeUs) {
                            low = mid + 1L;
                            continue;
                        }
                        if (midTimeUs <= timeUs) {
                            return mid;
                        }
                        high = mid - 1L;
                    }
                    // After the loop low is past high, so high is the last segment starting before
                    // timeUs. With starts 0, 2,000,000 and 4,000,000 us from first 1, time
                    // 3,000,000 returns 2. A time before the first start leaves low at first,
                    // which is returned.
                    if (low == firstNum) {
                        return low;
                    }
                    return high;
                }
                // The fixed duration in microseconds must be at least 1. With a 2,000,000 us
                // duration, time 5,000,000 gives 2 + first, and integer division maps small
                // negative times to first as well.
                long segmentNum = timeUs / (this.duration * 1000000L / this.timescale) + firstNum;
                if (segmentNum >= firstNum) {
                    if (segmentCount == -1L) {
                        return segmentNum;
                    }
                    // A known count caps the result at the last segment, first + count - 1.
                    return Math.min(segmentNum, firstNum + segmentCount - 1L);
                }
            }
            return firstNum;
        }

        /**
         * The time in timescale units, taken from the timeline start minus the presentation offset
         * or from the fixed duration, is passed to TimeUtil.scaleLargeTimestamp with 1,000,000 and
         * the timescale.
         */
        public final long getSegmentTimeUs(long segmentNum) {
            List<SegmentRange> list = this.timeline;
            long firstNum = this.startNumber;
            return TimeUtil.scaleLargeTimestamp(list != null ? list.get((int) (segmentNum - firstNum)).start - this.presentationTimeOffset : (segmentNum - firstNum) * this.duration, 1000000L, this.timescale);
        }

        public abstract UriRange getSegmentUrl(DashRepresentation.MultiSegment representation, long segmentNum);

        /**
         * True only when an explicit timeline exists; the list subclass returns true regardless.
         */
        public boolean isExplicit() {
            return this.timeline != null;
        }
    }

    /**
     * Takes segment URLs from an explicit list. The count is the list size for any period
     * duration.
     */
    public static final class SegmentListRepresentation extends MultiSegmentRepresentation {
        public final List<UriRange> segmentUrls;

        public SegmentListRepresentation(UriRange uriRange, long timescale, long presentationTimeOffset, long startNumber, long duration, List<SegmentRange> timeline, long timeOffset, List<UriRange> segmentUrls, long timeShiftBufferDepthUs, long periodStartUs) {
            super(uriRange, timescale, presentationTimeOffset, startNumber, duration, timeline, timeOffset, timeShiftBufferDepthUs, periodStartUs);
            this.segmentUrls = segmentUrls;
        }

        @Override
        public final long getSegmentCount(long periodDurationUs) {
            return this.segmentUrls.size();
        }

        @Override
        public final UriRange getSegmentUrl(DashRepresentation.MultiSegment representation, long segmentNum) {
            // segmentNum must lie between startNumber and startNumber + size - 1, or the list
            // lookup throws.
            int index = (int) (segmentNum - this.startNumber);
            return this.segmentUrls.get(index);
        }

        @Override
        public final boolean isExplicit() {
            return true;
        }
    }
}
