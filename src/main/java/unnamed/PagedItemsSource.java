/*
 * Item source that loads the wrapped source's items and, when the trace writer has a current
 * parent, appends a list built from that parent's group. The hasMore check is passed through to
 * the wrapped source unchanged.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class PagedItemsSource implements ItemSource {
    public final ItemSource source;
    public final TraceWriter pager;

    public PagedItemsSource(ItemSource itemSource, TraceWriter traceWriter) {
        this.source = itemSource;
        this.pager = traceWriter;
    }

    @Override
    public final List<TraceFrame> loadItems(Integer num) {
        // The wrapped source is always called with null; num is used only to build the appended
        // list.
        List<TraceFrame> itemsBefore = this.source.loadItems(null);
        TraceWriter traceWriter = this.pager;
        int i = traceWriter.parent;
        // A negative parent returns the wrapped source's items unchanged.
        return i < 0 ? itemsBefore : CollectionJoiner.plus((Iterable) itemsBefore, (Collection) IndexTreeUtils.buildList(traceWriter, num, i, traceWriter.indexOf(i, traceWriter.groups)));
    }

    @Override
    public final boolean hasMore() {
        return this.source.hasMore();
    }
}
