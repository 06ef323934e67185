/*
 * Runnable that gives the view a WrapContentGridLayoutManager built with 2 and an ItemAdapter
 * tagged "initDownloadData". ItemAdapter has no special case for that tag, so each row shows the
 * item's own icon and the default label color. Run it on the UI thread.
 */
package com.norvanex.modulefunc.views;

import com.norvanex.modulebase.views.WrapContentGridLayoutManager;

import java.util.ArrayList;

public final class DownloadDataTask implements Runnable {
    public final ArrayList items;
    public final com.norvanex.modulefunc.views.MutiCtrolRecycleView view;

    public DownloadDataTask(final com.norvanex.modulefunc.views.MutiCtrolRecycleView view, final ArrayList items) {

        this.view = view;
        this.items = items;
    }

    @Override
    public final void run() {
        view.setLayoutManager(new WrapContentGridLayoutManager(2));
        view.setAdapter(view.new ItemAdapter(this.items, view.context, "initDownloadData"));
    }
}
