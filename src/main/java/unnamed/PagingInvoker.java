/*
 * Builds a StackTraceResult from a SlotWriter position and an item source. invoke collects frames
 * for the writer's current group and passes the first frame's group offset, or null, to loadItems.
 * When that offset is set and the loaded list is non-empty, the loaded list's last frame is
 * swapped for a copy carrying that offset. Loaded frames come first, then the built ones.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import androidx.compose.runtime.SlotWriter;

public final class PagingInvoker implements ResultProvider {
    public final SlotWriter request;
    public final ItemSource repository;

    public PagingInvoker(ItemSource repository, SlotWriter request) {
        this.request = request;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        SlotWriter slotWriter = this.request;
        int i = slotWriter.currentGroup;
        List listBuildList = IndexTreeUtils.buildList(slotWriter, null, i, null);
        ComposeStackTraceFrame composeStackTraceFrame = (ComposeStackTraceFrame) CollectionJoiner.firstOrNull(listBuildList);
        Integer num = composeStackTraceFrame != null ? composeStackTraceFrame.groupOffset : null;
        ItemSource itemSource = this.repository;
        List list = itemSource.loadItems(num);
        // Offset 7 with loaded [a, b] gives [a, b'], where b' keeps b's key and source info and
        // takes offset 7.
        if (num != null && !list.isEmpty()) {
            // Replace the last loaded frame with a copy carrying the current offset
            ComposeStackTraceFrame composeStackTraceFrame2 = (ComposeStackTraceFrame) CollectionJoiner.last(list);
            List remaining = CollectionJoiner.dropLast((Iterable) list, 1);
            Collection replacement = (Collection) ListFactory.listOf(new ComposeStackTraceFrame(composeStackTraceFrame2.groupKey, composeStackTraceFrame2.sourceInfo, num));
            list = CollectionJoiner.plus((Iterable) remaining, replacement);
        }
        List frames = CollectionJoiner.plus((Iterable) list, (Collection) listBuildList);
        boolean hasMore = itemSource.hasMoreItems();
        return new StackTraceResult(frames, hasMore);
    }
}
