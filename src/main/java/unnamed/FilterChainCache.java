/*
 * Holds two chains of filters for danmaku sprites and runs the main chain over each item. Filters
 * live in the synchronized sorted maps namedFilters and indexedFilters, and their values are
 * copied into the arrays filters and secondaryFilters. removeFilter takes a filter out of one map,
 * clears it and copies that map's values again. applyFilters walks the main array in order and
 * stops at the first filter that returns true. Every filter that returns true also ORs its own
 * distinct bit (1, 2, 4, 8, 0x10, 0x20 or 0x80) into the item's filterParam.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class FilterChainCache {
    public final Exception unsupportedTagException;
    /**
     * Kept sorted by key, so the rebuilt arrays list the filters in key order.
     */
    public final SortedMap namedFilters;
    public final SortedMap indexedFilters;
    /**
     * toArray reuses this array when it is long enough and writes null after the last copied
     * element. For example, removing one of 3 filters leaves index 2 null, which is why every loop
     * here skips null entries.
     */
    public Filter<?>[] filters;
    public Filter<?>[] secondaryFilters;

    public FilterChainCache() {
        this.unsupportedTagException = new Exception("not suuport this filter tag");
        this.namedFilters = Collections.synchronizedSortedMap((SortedMap)new TreeMap());
        this.indexedFilters = Collections.synchronizedSortedMap((SortedMap)new TreeMap());
        this.filters = new Filter[0];
        this.secondaryFilters = new Filter[0];
    }

    /**
     * Calls clear on each non-null filter in both arrays but leaves the maps and arrays themselves
     * unchanged.
     */
    public final void clearFilters() {
        for (Filter filter : this.filters) {
            if (filter != null) filter.clear();
        }
        for (Filter secondaryFilter : this.secondaryFilters) {
            if (secondaryFilter != null) secondaryFilter.clear();
        }
    }

    /**
     * The item's filterResetFlag is copied after each filter runs. An item that meets no filter,
     * for example when the array is empty, keeps its old flag, and filters after the first one
     * that returns true never run.
     */
    public final void applyFilters(BaseSprite item, int index, int totalCount, DrawParams drawParams,
                                   boolean isTimeout, DanmakuSettings context) {
        for (Filter filter : this.filters) {
            if (filter != null) {
                boolean accepted = filter.accepts(item, index, drawParams, isTimeout, context);
                item.filterResetFlag = context.globalFlags.filterResetFlag;
                if (accepted) return;
            }
        }
    }

    /**
     * The remove flag chooses the map: true uses namedFilters and filters, false uses
     * indexedFilters and secondaryFilters. A key that is not present changes nothing.
     */
    public final void removeFilter(String value, boolean remove) {
        if (remove) {
            Filter filter = (Filter)this.namedFilters.remove(value);
            if (filter != null) {
                filter.clear();
                this.filters = (Filter[])this.namedFilters.values().toArray(this.filters);
            }

        } else {
            Filter filter = (Filter)this.indexedFilters.remove(value);
            if (filter != null) {
                filter.clear();
                this.secondaryFilters = (Filter<?>[])this.indexedFilters.values().toArray(this.secondaryFilters);
            }

        }
    }

    /**
     * The default clear does nothing; a subclass overrides it only when it holds runtime state to
     * drop.
     */
    public static abstract class FilterBase<T> implements Filter<T> {
        @Override
        public void clear() {
        }
    }

    public static abstract class ListFilterBase<T> extends FilterBase<List<T>> {
        public final ArrayList values;

        public ListFilterBase() {
            this.values = new ArrayList();
        }

        @Override
        public final void reset() {
            this.values.clear();
        }
    }

    /**
     * Returns true, and sets bit 8, when the item's textColor is not in ids. For example, with ids
     * holding only one color, an item of that color passes and any other color is filtered. ids is
     * not set in this class, so it must be assigned before reset or accepts is called.
     */
    public final static class FieldValueFilter extends FilterBase<List<Integer>> {
        public ArrayList ids;

        @Override
        public final void reset() {
            this.ids.clear();
        }

        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection,
                                     DanmakuSettings context) {
            boolean accepted = this.ids.contains(item.textColor);
            if (!accepted) {
                item.filterParam |= 8;
            }

            return !accepted;
        }
    }

    /**
     * Never filters an item.
     */
    public final static class NoOpBooleanMapFilter extends FilterBase<Map<Integer, Boolean>> {
        @Override
        public final void reset() {
        }

        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection,
                                     DanmakuSettings context) {
            return false;
        }
    }

    /**
     * Filters every item, whatever its content, while values holds the integer 0, and marks it
     * with bit 0x10.
     */
    public final static class IntegerZeroFilter extends ListFilterBase<Integer> {
        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection,
                                     DanmakuSettings context) {
            boolean accepted = this.values.contains((Integer)0);
            if (accepted) {
                item.filterParam |= 0x10;
            }
            return accepted;
        }
    }

    public final static class NoOpIntegerMapFilter extends FilterBase<Map<Integer, Integer>> {
        @Override
        public final void reset() {
        }

        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection,
                                     DanmakuSettings context) {
            return false;
        }
    }

    /**
     * Filters every item while values holds a null entry, and marks it with bit 0x20.
     */
    public final static class StringNullFilter extends ListFilterBase<String> {
        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection,
                                     DanmakuSettings context) {
            boolean accepted = this.values.contains((String)null);
            if (accepted) {
                item.filterParam |= 0x20;
            }
            return accepted;
        }
    }

    /**
     * Filters an item that isOutside once at least 20 ms of elapsedRealtime have passed since
     * drawParam.time, and marks it with bit 4. For example, time 1000 and now 1025 gives 25, so
     * the item is filtered; a null drawParam never filters.
     */
    public final static class ElapsedTimeFilter extends FilterBase<Object> {

        @Override
        public final void reset() {
            synchronized (this) {
            }

        }

        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection,
                                     DanmakuSettings context) {
            boolean accepted;
            synchronized (this) {
                accepted = false;
                if (drawParam != null && item.isOutside()) {
                    long elapsed = SystemClock.elapsedRealtime() - drawParam.time;
                    if (elapsed >= 20L) accepted = true;
                }
            }
            if (accepted) {
                item.filterParam |= 4;
            }
            return accepted;
        }

        @Override
        public final void clear() {
            synchronized (this) {
            }

        }
    }

    public final static class CachedBooleanFilter extends FilterBase<Boolean> {
        public Boolean cachedResult;

        @Override
        final public void reset()
        {
            this.cachedResult = null;
        }

        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection, DanmakuSettings config)
        {
            this.cachedResult.booleanValue();
            return false;
        }
    }

    /**
     * Filters repeated text. An item passes the first time its text is seen: the text goes into
     * pendingByKey and the item into archivedQueue. A different item that has the same text is
     * then moved into recentQueue and filtered. An item already in recentQueue that is not outside
     * is filtered again, and an item already in archivedQueue passes unchanged. TimeoutRemover
     * runs over both queues at the start of each call.
     */
    public final static class TimedCollectionFilter extends FilterBase<Void> {
        public final DanmakuList recentQueue;
        public final LinkedHashMap<String, BaseSprite> pendingByKey;
        public final DanmakuList archivedQueue;

        @Override
        public final void reset() {
        }

        public TimedCollectionFilter() {
            this.recentQueue = new DanmakuList(4, 0);
            this.pendingByKey = new LinkedHashMap<>();
            this.archivedQueue = new DanmakuList(4, 0);
        }

        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection,
                                     DanmakuSettings context) {
            boolean filtered = false;
            // One lock over all three collections keeps accepts and clear from interleaving.
            synchronized (this) {
                DanmakuList recent = this.recentQueue;
                TimeoutRemover timedEntry = new TimeoutRemover();
                timedEntry.startTime = SystemClock.elapsedRealtime();
                recent.forEachSync(timedEntry);
                DanmakuList archived = this.archivedQueue;
                TimeoutRemover archivedEntry = new TimeoutRemover();
                archivedEntry.startTime = SystemClock.elapsedRealtime();
                archived.forEachSync(archivedEntry);

                // Drop timed-out pending items, stopping at the first live one or after 3 ms
                Iterator<Map.Entry<String, BaseSprite>> iterator = this.pendingByKey.entrySet().iterator();
                long scanStart = SystemClock.elapsedRealtime();

                while (iterator.hasNext()) {
                    try {
                        BaseSprite entry = iterator.next().getValue();
                        if (!entry.isTimeOut()) break;
                        iterator.remove();
                    } catch (Exception ignored) {
                        break;
                    }
                    if (SystemClock.elapsedRealtime() - scanStart > 3L) break;
                }

                boolean inRecent = this.recentQueue.items != null
                        && this.recentQueue.items.contains(item);
                if (inRecent && !item.isOutside()) {
                    filtered = true;
                } else {
                    boolean inArchive = this.archivedQueue.items != null
                            && this.archivedQueue.items.contains(item);
                    if (!inArchive) {
                        // Check if already pending
                        boolean pendingAfter = this.pendingByKey.containsKey(item.text);
                        String key = String.valueOf(item.text);
                        if (!pendingAfter) {
                            this.pendingByKey.put(key, item);
                            this.archivedQueue.addItem(item);
                        } else {
                            this.pendingByKey.put(key, item);
                            this.recentQueue.removeItem(item);
                            this.recentQueue.addItem(item);
                            filtered = true;
                        }
                    }
                }
            }

            if (filtered) {
                item.filterParam |= 0x80;
            }
            return filtered;
        }

        @Override
        public final void clear() {
            synchronized (this) {
                this.archivedQueue.clear();
                this.recentQueue.clear();
                this.pendingByKey.clear();
            }

        }

    }

    /**
     * Filters items whose getType() value is in integerIds and marks them with bit 1. The list is
     * synchronized, so each contains and clear call takes the list's lock.
     */
    public final static class SynchronizedIdFilter extends FilterBase<List<Integer>> {
        public final List<Integer> integerIds = Collections.synchronizedList(new ArrayList<Integer>());

        @Override
        public final void reset() {
            this.integerIds.clear();
        }

        @Override
        public final boolean accepts(BaseSprite item, int index, DrawParams drawParam, boolean fromCollection, DanmakuSettings config)
        {
            Integer itemId = item.getType();
            boolean isFiltered = this.integerIds.contains(itemId);
            if (isFiltered) {
                item.filterParam |= 1;
            }
            return isFiltered;
        }
    }

    public final static class ThrottleFilter extends FilterBase<Integer> {
        public int maxCount;
        public BaseSprite lastItem;
        public float minIntervalScale;

        @Override
        public final void reset() {
            synchronized (this) {
                this.lastItem = null;
            }
        }

        /**
         * Only acts when maxCount > 0 and the item's type is 1. The threshold is maxDuration.value
         * × minIntervalScale. For example, 4000 × 0.5 gives 2000: an item 1500 after lastItem is
         * filtered, while one 2500 after it with index ≤ maxCount passes and becomes lastItem. A
         * filtered item does not replace lastItem, so the gap is always measured from the last
         * item that passed. A null maxDuration turns off the time test but keeps the index test.
         */
        @Override
        public final synchronized boolean accepts(
            BaseSprite item,
            int index,
            DrawParams drawParam,
            boolean fromCollection,
            DanmakuSettings config
        ) {
            boolean filtered = false;
            if (this.maxCount > 0 && item.getType() == 1) {
                if (this.lastItem == null || this.lastItem.isTimeOut()) {
                        this.lastItem = item;
                } else {
                    long timeDelta = item.getActualTime() - this.lastItem.getActualTime();
                    PlaybackPosition position = config.factory.maxDuration;
                    if (!(
                            timeDelta >= 0L && position != null && timeDelta < position.value * this.minIntervalScale || index > this.maxCount)) {
                        this.lastItem = item;
                    } else {
                        filtered = true;
                    }
                }
            }

            if (filtered) {
                item.filterParam |= 2;
            }

            return filtered;
        }

        @Override
        public final void clear() {
            synchronized (this) {
                this.lastItem = null;
            }
        }
    }

    /**
     * Inside this class, clearFilters and removeFilter call clear; reset is never called here.
     */
    public interface Filter<T> {
        void reset();
        boolean accepts(BaseSprite drawItem, int displayedItemCount, DrawParams drawParam, boolean fromCollection, DanmakuSettings config);
        void clear();
    }
}
