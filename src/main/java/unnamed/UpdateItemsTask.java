/*
 * Runnable that hands a prepared list to the bookmark layer's adapter when it runs.
 */
package unnamed;

import java.util.ArrayList;

public final class UpdateItemsTask implements Runnable {
    public final BookmarkLayer presenter;
    public final ArrayList items;

    public UpdateItemsTask(BookmarkLayer bookmarkLayer, ArrayList arrayList) {
        this.presenter = bookmarkLayer;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BookmarkLayer bookmarkLayer = this.presenter;
        ArrayList arrayList = this.items;

        // The list is passed as it was at construction.
        bookmarkLayer.adapter.setItems(arrayList);
    }
}
