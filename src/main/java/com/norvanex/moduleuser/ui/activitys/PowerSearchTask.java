/*
 * Filters a PowerActivity's originalItems down to those whose title or host contains the query,
 * then puts the result into the activity's items on the UI thread. The scan runs on whatever
 * thread runs this task and only reads originalItems. Every write to items, adapter and emptyView
 * happens in the block posted with runOnUiThread.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import com.norvanex.modulebase.events.PowerBean;

import java.util.ArrayList;

/**
 * 按标题或网址过滤 PowerActivity 的列表
 */
public final class PowerSearchTask implements Runnable {
    public final PowerActivity activity;
    public final String query;

    public PowerSearchTask(final PowerActivity activity, final String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        String s = query;
        PowerActivity activity = this.activity;
        try {
            ArrayList<PowerBean> idle = new ArrayList<>();
            for (int i = 0; i < activity.originalItems.size(); i++) {
                try {
                    // The match is case-sensitive, and an empty query matches every item. If
                    // reading an item throws, that item is logged and skipped, and the scan goes
                    // on.
                    if (activity.originalItems.get(i).getTitle()
                                .contains(s) || activity.originalItems.get(i).getHost().contains(s))
                        idle.add(activity.originalItems.get(i));
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            activity.runOnUiThread(() -> {
                try {
                    // A match count of zero clears the list and shows emptyView. Otherwise the
                    // list is replaced and emptyView is hidden.
                    if (idle.size() == 0) {
                        activity.items.clear();
                        activity.adapter.notifyDataSetChanged();
                        activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        activity.items.clear();
                        activity.items.addAll(idle);
                        activity.adapter.notifyDataSetChanged();
                        activity.emptyView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }

}
