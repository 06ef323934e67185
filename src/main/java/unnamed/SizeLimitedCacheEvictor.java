/*
 * Tracks cache spans in SpanComparator order along with the running total of their lengths.
 * Whenever a span is added, spans are removed from the front of that order through the cache until
 * the total fits. An update is handled as removing the old span and then adding the new one.
 */
package unnamed;

import java.util.TreeSet;

public final class SizeLimitedCacheEvictor implements CacheStore.CacheEventListener {
    public final TreeSet<SpanRecord> spans = new TreeSet<>(new SpanComparator());
    public long currentSize;

    @Override
    public final void onSpanAdded(Cache cache, CacheSpan cacheSpan) {
        this.spans.add(cacheSpan);
        this.currentSize += cacheSpan.length;
        TreeSet<SpanRecord> treeSet = this.spans;
        // Evict from the front of the ordered set while above 512 MiB
        while (this.currentSize > 536870912L && !treeSet.isEmpty()) {
            SpanRecord first = treeSet.first();
            synchronized (cache) {
                cache.removeSpan(first);
            }
        }
    }

    @Override
    public final void onSpanUpdated(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        onSpanRemoved(oldSpan);
        onSpanAdded(cache, newSpan);
    }

    @Override
    public final void onSpanRemoved(SpanRecord spanRecord) {
        this.spans.remove(spanRecord);
        this.currentSize -= spanRecord.length;
    }
}
