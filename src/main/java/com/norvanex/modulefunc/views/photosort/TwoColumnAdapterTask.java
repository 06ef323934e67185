/*
 * Runnable that replaces a MutiCtrolRecycleView's menu with a two-column grid and a new
 * IconTextAdapter over the given entries. Creating the adapter as an inner instance of that view
 * is what lets its cell clicks reach the view's positionCallBack.
 */
package com.norvanex.modulefunc.views.photosort;

import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;

import java.util.ArrayList;

public final class TwoColumnAdapterTask implements Runnable {
    public final MutiCtrolRecycleView recyclerView;
    public final ArrayList<IntStringBean> items;

    public TwoColumnAdapterTask(final MutiCtrolRecycleView recyclerView, final ArrayList<IntStringBean> items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public final void run() {
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(2));
        recyclerView.setAdapter(recyclerView.new IconTextAdapter(items));
    }
}
