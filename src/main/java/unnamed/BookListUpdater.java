/*
 * Runnable that pushes a new list of bookmark rows into a BookmarkListFragment2's list view. It
 * shows or hides the top button by list size, builds the adapter on the first run or replaces its
 * items on later runs, restores a saved scroll offset after a root change, toggles the empty view
 * and copies the search mode into the adapter. Each of the two main blocks catches Exception on
 * its own, so a failure in the top-button step does not stop the list update.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BookListUpdater implements Runnable {
    public final List books;
    public final BookmarkListFragment2 holder;

    public BookListUpdater(BookmarkListFragment2 holder, List books) {
        this.holder = holder;
        this.books = books;

    }

    @Override
    public void run() {

        BookmarkAdapter3 adapter;
        List currentData = books;
        // More than 13 rows shows the iv_top button and 13 or fewer hides it; for example, 14
        // books show it and 13 hide it. A null list also hides it.
        int DISPLAY_COUNT_BEFORE_SEARCH=13;
        try {
            if (holder instanceof BookmarkListFragment){
                if (currentData!=null &&  currentData.size()>DISPLAY_COUNT_BEFORE_SEARCH)
                {
                    holder.rootView.findViewById(R.id.iv_top).setVisibility(View.VISIBLE);
                }else {
                    holder.rootView.findViewById(R.id.iv_top).setVisibility(View.GONE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // On the first run the adapter gets a copy of the list, so later clears of
            // adapter.items leave the caller's list alone. A null list throws here, and the outer
            // catch drops the whole update.
            if (holder.adapter == null) {
                Context context = holder.getContext();
                ArrayList list = new ArrayList<>(currentData);
                HashMap<String, BookNetItem> netItems = holder.netItemsByUrl;
                adapter = new BookmarkAdapter3();
                org.greenrobot.eventbus.EventBus.getDefault();
                adapter.listener = holder;
                adapter.items = list;
                LayoutInflater.from(context);
                adapter.context = context;
                adapter.showDescription = MmkvPrefs.getBoolean("bookurls", false);
                adapter.netItems = netItems;
                holder.adapter = adapter;
                holder.recyclerView.setAdapter(adapter);
            } else {
                adapter = holder.adapter;
                // Items are replaced in place, so the adapter keeps the list object it was built
                // with.
                adapter.items.clear();
                adapter.items.addAll(currentData);
                adapter.notifyDataSetChanged();
                // After a root change the list first jumps to the top, so any saved offset below
                // is applied from position 0.
                if (holder.rootChanged) {
                    holder.recyclerView.stopScroll();
                    holder.recyclerView.scrollToPosition(0);
                }
                // A saved offset for the current bookmark is restored in steps. The list is
                // hidden, then 10 ms later it is scrolled by that many pixels and shown again.
                // loadingFlag stays set until a second post clears it at 100 ms.
                if (holder.rootChanged && holder.scrollPositions.containsKey(holder.currentBookmark.getId())) {
                    holder.recyclerView.setVisibility(View.INVISIBLE);
                    holder.loadingFlag = true;
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Unboxing throws if the entry is gone by now, so the catch still
                                // shows the list and clears rootChanged, which keeps the view from
                                // staying invisible.
                                int position = holder.scrollPositions.get(holder.currentBookmark.getId());
                                holder.recyclerView.scrollBy(0, position);
                                holder.recyclerView.setVisibility(View.VISIBLE);
                                holder.rootChanged = false;
                            }catch (Exception e){
                                holder.recyclerView.setVisibility(View.VISIBLE);
                                holder.rootChanged = false;
                            }
                        }
                    }, 10);
                    // Clear the flag after the delayed scroll has run.
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.loadingFlag = false;
                        }
                    }, 100);
                }
            }

            if (holder.emptyView != null) {
                // The empty state shows only when the folder has no rows, so it never sits beside one.
                if (currentData.size() == 0) {
                    holder.emptyView.setVisibility(View.VISIBLE);
                } else {
                    holder.emptyView.setVisibility(View.GONE);
                }
            }
            try {
                // This sits in its own try, so a failure here is ignored quietly.
                holder.adapter.selectMode = holder.searchMode;
            } catch (Exception e) {

            }
        }catch (Exception e){

        }
    }
}
