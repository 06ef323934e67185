/*
 * Runnable that does the same as CollectEditTask except that the WrapContentGridLayoutManager is
 * built with 5. It installs an "initCollectEditData" ItemAdapter over items, so rows use the
 * default layout and each item's own icon. Run it on the UI thread.
 */
package com.norvanex.modulefunc.views;

import com.norvanex.modulebase.views.WrapContentGridLayoutManager;

import java.util.ArrayList;

public final class CollectEditWideTask implements Runnable {
    public final ArrayList items;
    public final com.norvanex.modulefunc.views.MutiCtrolRecycleView view;

    public CollectEditWideTask(final com.norvanex.modulefunc.views.MutiCtrolRecycleView view, final ArrayList items) {

        this.view = view;
        this.items = items;
    }

    @Override
    public final void run() {
        view.setLayoutManager(new WrapContentGridLayoutManager(5));
        view.setAdapter(view.new ItemAdapter(this.items, view.context, "initCollectEditData"));
    }
}
