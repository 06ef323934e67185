/*
 * Shows a bottom menu with two choices, origin and delete history, on a long press of a bookshelf
 * entry. The first choice posts a HomeActivityEvent of type TOURLADDTAB with the entry's URL
 * through EventDispatcher, then finishes the shelf screen. The second choice removes the entry
 * from both lists, redraws the grid and saves the shelf.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.beans.BookShelf;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import unnamed.EventDispatcher;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;

public final class ReadShelfLongClickListener implements AdapterView.OnItemLongClickListener {

    public final ReadShelfActivity activity;

    public ReadShelfLongClickListener(ReadShelfActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        String[] stringArray = {activity.activity.getResources().getString(R.string.origin), activity.activity.getResources().getString(R.string.deletehistory)};
        final ArrayList<BookShelf> shelf = activity.shelfAdapter.getList();
        // The entry comes from the adapter's list, which the delete branch later changes in place.
        final BookShelf bookShelf = shelf.get(position);
        if (bookShelf != null) {

            BottomMenu.show(activity.activity, stringArray, new OnMenuItemClickListener() {
                @Override
                public final void onClick(String txt, int index) {
                    ReadShelfActivity host = activity;
                    // Indexes follow stringArray: 0 is the origin item and 1 the delete item, and
                    // any other index does nothing.
                    if (index == 0) {
                        EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, bookShelf.getUrl()));

                        ContextWrapper context = host.activity;
                        if (context == null) {
                            context = BaseApplication.getAppContext();
                        }
                        ((Activity) context).finish();
                    } else if (index == 1) {
                        // The entry is removed from the shown list and from the whole shelf, and
                        // the grid redrawn on the UI thread. The whole shelf, not the filtered
                        // list, is then saved as JSON under the "bookshelf" key on a pool thread.
                        shelf.remove(position);
                        host.bookShelves.remove(bookShelf);
                        host.shelfAdapter.notifyDataSetChanged();
                        // The save runs after both in-memory lists are updated, so the stored JSON
                        // already lacks the deleted entry.
                        GeekThreadPools.executeWithGeekThreadPool(() -> {
                            MmkvPrefs.putString("bookshelf", GsonProvider.getInstance().getGson().toJson(host.bookShelves));
                        });
                    }
                }
            });
            // Returning true marks the long press as handled, so Android does not also fire a
            // normal click for it.
            return true;

        }


        // A null entry shows no menu, yet the press is still reported as handled.
        return true;
    }
}
