/*
 * Runs on the application handler after loadMenuItems and swaps the built entries into the box: it
 * sets the grid span count, refills menuItems, rebuilds the id-to-position map, and attaches a
 * fresh MenuAdapter.
 */
package browser.view;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.MenuItemBean;

import java.util.ArrayList;

public final class MenuLoader
implements Runnable {
    public final CustomBox box;
    public final int pageCount;
    public final ArrayList items;

    public MenuLoader(final CustomBox box, final int pageCount, final ArrayList items) {
        this.box = box;
        this.pageCount = pageCount;
        this.items = items;
    }

    @Override
    public final void run() {
        // The layout manager is replaced before the list changes, so the new span count takes
        // effect from the next layout pass.
        box.pageMenu.setLayoutManager(new MenuGridLayoutManager(box.context, this.pageCount));
        final ArrayList menuItems = box.menuItems;
        menuItems.clear();
        menuItems.addAll(items);

        final SparseArray menuIndexById = box.menuIndexById;
        // The map is created on the first run and cleared on later ones. Other CustomBox methods
        // treat a null map as a menu that has not been loaded yet.
        if (menuIndexById == null) {
            box.menuIndexById = new SparseArray();
        } else {
            menuIndexById.clear();
        }

        int i = 0;
        int upperBound = menuItems.size();

        // Maps each id to its position, for example ids [47, 5, 7] give {47→0, 5→1, 7→2}. With a
        // duplicate id, the later position wins. After the last item a new adapter is set, which
        // forces a full redraw.
        while (true) {
            if (i >= upperBound) {
                RecyclerView recyclerView = box.pageMenu;
                MenuAdapter menuAdapter = new MenuAdapter(this);
                recyclerView.setAdapter(menuAdapter);

                return;
            }

            MenuItemBean menuItemBean = (MenuItemBean)menuItems.get(i);
            SparseArray menuIndexByIdx = box.menuIndexById;

            menuIndexByIdx.put(menuItemBean.getId(), Integer.valueOf(i));
            i++;

        }
    }
}
