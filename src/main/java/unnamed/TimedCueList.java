/*
 * Turns timed segment windows into a sorted list of event times, each paired with the cue list
 * active from that time, for lookup by binary search. A single window takes a short path;
 * otherwise windows are sorted, and their start and end times are laid out, with overlaps
 * overwriting the previous entry. The queries getNextEventTimeIndex, getCues and getEventTimeUs
 * read only the two final arrays.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.google.common.collect.Ordering;

public final class TimedCueList implements CueSource {
    /**
     * Sorts by the natural order of whatever value CallbackAdapter4 returns for each window.
     */
    public static final Ordering<SegmentTimeWindow> START_TIME_ORDER = Ordering.natural().onResultOf(new CallbackAdapter4());
    /**
     * Parallel to cueTimesUs: cues.get(i) is the list active from cueTimesUs[i] until the next
     * time, and an empty list marks a window's end.
     */
    public final ImmutableList<ImmutableList<Segment2>> cues;
    /**
     * In the multi-window path this array can be longer than cues, and its unused tail stays
     * Long.MAX_VALUE.
     */
    public final long[] cueTimesUs;

    @Override
    public final int getEventTimeCount() {
        return this.cues.size();
    }

    public TimedCueList(ImmutableList<SegmentTimeWindow> segments) {
        // For a start of 1000 and a duration of 500, the result is times [1000, 1500] with cues
        // [text, empty]; without a duration, only [1000] with [text].
        if (segments.size() == 1) {
            SegmentTimeWindow cue = (SegmentTimeWindow) CollectionUtils2.single(segments);
            long startTimeUs = cue.startUs;
            long endTimeUs = cue.durationUs;
            if (startTimeUs == -9223372036854775807L) {
                startTimeUs = 0;
            }
            ImmutableList<Segment2> text = cue.segments;
            if (endTimeUs == -9223372036854775807L) {
                this.cues = ImmutableList.of(text);
                this.cueTimesUs = new long[]{startTimeUs};
                return;
            } else {
                this.cues = ImmutableList.of(text, ImmutableList.of());
                this.cueTimesUs = new long[]{startTimeUs, startTimeUs + endTimeUs};
                return;
            }
        }
        // Two slots per window cover the worst case of one start and one end each. The
        // Long.MAX_VALUE fill keeps the array nondecreasing past the used entries.
        this.cueTimesUs = new long[segments.size() * 2];
        Arrays.fill(this.cueTimesUs, Long.MAX_VALUE);
        ArrayList<ImmutableList<Segment2>> allCues = new ArrayList<>();
        ImmutableList<SegmentTimeWindow> sorted = ImmutableList.sortedCopyOf(START_TIME_ORDER, segments);
        int cueCount = 0;
        int i = 0;
        while (i < sorted.size()) {
            SegmentTimeWindow cue2 = sorted.get(i);
            long startTimeUs2 = cue2.startUs;
            long durationUs = cue2.durationUs;
            ImmutableList<Segment2> text2 = cue2.segments;
            if (startTimeUs2 == -9223372036854775807L) {
                startTimeUs2 = 0;
            }
            long nextEventTime = startTimeUs2 + durationUs;
            // An overlapping cue replaces the previous entry instead of adding a new start time
            boolean replacedPrevious = false;
            if (cueCount != 0) {
                int previousCueIndex = cueCount - 1;
                long previousCueStartTime = this.cueTimesUs[previousCueIndex];
                // When the previous entry's time is at or after this start, that entry is
                // overwritten rather than a new one added. For example, A at 0 for 100 gives [0,
                // 100]; then B at 100 for 50 finds time 100 with an empty cue, replaces it with B,
                // and adds end 150, giving times [0, 100, 150] and cues [A, B, empty].
                if (previousCueStartTime >= startTimeUs2) {
                    if (previousCueStartTime == startTimeUs2 && allCues.get(previousCueIndex).isEmpty()) {
                        allCues.set(previousCueIndex, text2);
                    } else {
                        LogUtil2.logVerbose("Truncating unsupported overlapping cues.");
                        this.cueTimesUs[previousCueIndex] = startTimeUs2;
                        allCues.set(previousCueIndex, text2);
                    }
                    replacedPrevious = true;
                }
            }
            if (!replacedPrevious) {
                this.cueTimesUs[cueCount] = startTimeUs2;
                allCues.add(text2);
                cueCount++;
            }
            // A window whose duration equals the sentinel adds no end entry, so its cue stays
            // active until the next start.
            if (durationUs != -9223372036854775807L) {
                this.cueTimesUs[cueCount] = nextEventTime;
                allCues.add(ImmutableList.of());
                cueCount++;
            }
            i++;
        }
        this.cues = ImmutableList.copyOf(allCues);
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        int index = Constants.binarySearchCeil(this.cueTimesUs, timeUs, false);
        // An index landing in the padded tail, at or beyond the real entry count, means no later
        // event and is reported as -1.
        if (index < this.cues.size()) {
            return index;
        }
        return -1;
    }

    @Override
    public final List getCues(long timeUs) {
        int index = Constants.binarySearchFloor(this.cueTimesUs, timeUs, false);
        // A floor of -1 means timeUs is before the first event, so no cues are active.
        return index == -1 ? ImmutableList.of() : this.cues.get(index);
    }

    @Override
    public final long getEventTimeUs(int index) {
        // Only the upper bound is checked here; a negative index fails when the array is read.
        Assertions.checkArgument(index < this.cues.size());
        return this.cueTimesUs[index];
    }
}
