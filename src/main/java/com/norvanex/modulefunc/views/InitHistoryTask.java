/*
 * Runnable that turns a MutiCtrolRecycleView into a two-column grid and installs a new ItemAdapter
 * over the given items, tagged "initHistoryData"; the layout manager is set before the adapter is
 * attached.
 */
package com.norvanex.modulefunc.views;

import android.content.Context;

import com.norvanex.modulebase.views.WrapContentGridLayoutManager;

import java.util.ArrayList;

// 初始化历史数据
public final class InitHistoryTask implements Runnable {
    public final MutiCtrolRecycleView recyclerView;
    public final ArrayList items;

    public InitHistoryTask(final MutiCtrolRecycleView recyclerView, final ArrayList items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public final void run() {
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(2));
        Context context = recyclerView.context;
        recyclerView.setAdapter(recyclerView.new ItemAdapter(items, context, "initHistoryData"));
    }
}
