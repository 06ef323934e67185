/*
 * RecyclerView adapter that shows one page of items. page and pageSize select a window of the
 * items list, and d() returns the window's size. e() uses each row's absolute index as its id, and
 * n() binds the holder for that index.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class PagedAdapter<T> extends RecyclerView.f {
    public List<T> items;
    public int page;
    public int pageSize;

    public PagedAdapter() {
        throw null;
    }

    @Override public RecyclerView.d0 p(ViewGroup viewGroup,
                                       int i) {
        throw null;
    }

    @Override public int d() {
        List<T> uniqueList = this.items;
        int size = uniqueList.size();
        int i = this.page;
        int i2 = this.pageSize;
        // With 25 items and pageSize 10, page 1 gives 25 > 20, so 10 rows; page 2 gives 25 > 30
        // false, so 25 - 20 = 5 rows.
        if (size > (i + 1) * i2) {
            return i2;
        }
        return uniqueList.size() - (i * i2);
    }

    @Override public long e(int i) {
        // Ids stay unique across pages, e.g. row 3 on page 2 with pageSize 10 gets id 23.
        return ((this.page * this.pageSize) + i);
    }

    @Override public void n(RecyclerView.d0 holder, int position) {
        PageItemHolder viewHolder = (PageItemHolder) holder;
        int index = (this.page * this.pageSize) + position;
        this.items.get(index);
        viewHolder.bind();
    }

    public PagedAdapter(int i) {
    }
}
