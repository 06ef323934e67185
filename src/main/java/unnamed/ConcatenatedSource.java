/*
 * Joins several Timeline objects end to end. For each one it keeps the index where its windows and
 * periods start in the combined numbering, and it keeps the totals across all of them. It can be
 * built from arrays or from a list of TimelineHolder items, whose timelines and uids are taken in
 * list order.
 */
package unnamed;


import com.google.android.exoplayer2.source.ShuffleOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConcatenatedSource extends ConcatenatedTimelineBase {
    public final Timeline[] sources;
    /**
     * Prefix sums: with period counts 2, 3 and 1, periodStarts is [0, 2, 5] and totalPeriods is 6.
     * windowStarts is built the same way from window counts.
     */
    public final int[] periodStarts;
    public final int[] windowStarts;
    /**
     * Maps each uid to its timeline's position; when a uid repeats, the later index wins.
     */
    public final HashMap<Object, Integer> uidToIndex;
    public final Object[] uids;
    public final int totalWindows;
    public final int totalPeriods;

    public ConcatenatedSource(ArrayList shuffle, ShuffleOrder mediaSourceList) {
        this((Timeline[]) timelinesOf(shuffle), (Object[]) uidsOf(shuffle), (ShuffleOrder) mediaSourceList);
    }

    public ConcatenatedSource(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        super(shuffleOrder);
        int length = timelines.length;
        this.sources = timelines;
        this.windowStarts = new int[length];
        this.periodStarts = new int[length];
        this.uids = uids;
        this.uidToIndex = new HashMap<>();
        int periodCount = 0;
        int windowCount = 0;
        int index = 0;
        // timelines and uids are paired by index, so uids needs at least as many entries as
        // timelines.
        for (Timeline timeline : timelines) {
            this.sources[index] = timeline;
            this.periodStarts[index] = periodCount;
            this.windowStarts[index] = windowCount;
            periodCount += timeline.o();
            windowCount += this.sources[index].h();
            this.uidToIndex.put(uids[index], index);
            ++index;
        }
        this.totalPeriods = periodCount;
        this.totalWindows = windowCount;
    }

    private static Timeline[] timelinesOf(ArrayList shuffle) {
        Timeline[] timelines = new Timeline[shuffle.size()];
        Iterator iterator = shuffle.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            TimelineHolder holder = (TimelineHolder) iterator.next();
            timelines[index] = holder.getTimeline();
            ++index;
        }
        return timelines;
    }

    private static Object[] uidsOf(ArrayList shuffle) {
        Object[] uids = new Object[shuffle.size()];
        Iterator iterator = shuffle.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            TimelineHolder holder = (TimelineHolder) iterator.next();
            uids[index] = holder.getUid();
            ++index;
        }
        return uids;
    }

    @Override
    public final int h() {
        return totalWindows;
    }

    @Override
    public final int o() {
        return totalPeriods;
    }
}
