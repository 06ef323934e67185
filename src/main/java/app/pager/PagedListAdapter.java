/*
 * Supplies one page of a shared item list to a RecyclerView. Each adapter position is shifted by
 * page times pageSize into the full list, so several adapters can show consecutive pages of the
 * same list.
 */
package app.pager;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pageview.PageBinder;
import pageview.PageViewHolder;

public class PagedListAdapter<T> extends RecyclerView.Adapter<PageViewHolder> {

    private List<T> items;
    private int page;
    private int pageSize;

    public PagedListAdapter(PageBinder pageBinder, List<T> _items, int _page, int _pageSize) {
        items = _items;
        pageSize = _pageSize;
        page = _page;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw null;
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // Maps a position on this page to an index in the full list, e.g. position 3 on page 2
        // with pageSize 10 reads item 23.
        int po = position + page * pageSize;
        holder.bind(holder, items.get(po), po);
    }

    @Override
    public int getItemCount() {
        // The last page gets only the remainder, e.g. 25 items and pageSize 10 give 10, 10, then
        // 25 - 20 = 5 on page 2.
        return items.size() > (page + 1) * pageSize ? pageSize : items.size() - page * pageSize;
    }

    @Override
    public long getItemId(int position) {
        return position + page * pageSize;
    }
}
