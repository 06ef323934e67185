/*
 * On every scroll event, stores the RecyclerView's vertical scroll offset in host.scrollPositions
 * under the parent id of the adapter's first item, so each parent id keeps its latest offset.
 * Nothing is stored while host.loadingFlag is true.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

// 滚动位置记录器，在每个页面滚动时记录滚动距离
public final class ScrollPositionSaver extends RecyclerView.OnScrollListener {
    public final BookmarkListFragment2 host;

    public ScrollPositionSaver(final BookmarkListFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BookmarkListFragment2 host = this.host;

        host.recyclerView.computeVerticalScrollOffset();
        int recyclerScrollOffset = host.recyclerView.computeVerticalScrollOffset();
        if (host.loadingFlag) return;
        try {

            // Any exception from reading item 0 or storing the offset is printed and swallowed, so
            // it never leaves the scroll callback.
            NewBookmarkBean top = host.adapter.getItem(0);
            if (top != null) {
                String parentId = top.getParentId();
                host.scrollPositions.put(parentId, recyclerScrollOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        host.recyclerView.computeVerticalScrollOffset();
    }
}
