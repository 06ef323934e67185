/*
 * Runnable that resets the given MutiCtrolRecycleView with a WrapContentGridLayoutManager built
 * with 3 and a new ItemAdapter over items tagged "initCollectEditData". ItemAdapter has no special
 * case for that tag, so rows get the default layout and each item's own icon. The run touches the
 * view, so it belongs on the UI thread.
 */
package com.norvanex.modulefunc.views;

import com.norvanex.modulebase.views.WrapContentGridLayoutManager;

import java.util.ArrayList;

public final class CollectEditTask implements Runnable {
    public final ArrayList items;
    public final com.norvanex.modulefunc.views.MutiCtrolRecycleView view;

    public CollectEditTask(final com.norvanex.modulefunc.views.MutiCtrolRecycleView view, final ArrayList items) {

        this.view = view;
        this.items = items;
    }

    @Override
    public final void run() {
        view.setLayoutManager(new WrapContentGridLayoutManager(3));
        view.setAdapter(view.new ItemAdapter(this.items, view.context, "initCollectEditData"));
    }
}
