package com.norvanex.moduleuser.ui.activitys;

import android.widget.TextView;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

/**
 * 书架刷新任务
 */
public final class ReadShelfRefreshTask implements Runnable {
    public final ReadShelfActivity activity;

    public ReadShelfRefreshTask(final ReadShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Creates the adapter on the first run with its own copy of bookShelves, so a filter of
        // the grid never narrows the whole shelf, and passes bookShelves to updateList after that.
        // It touches views, so it must run on the UI thread.
        ReadShelfActivity act = activity;
        if (act.shelfAdapter == null) {
            act.shelfAdapter = act.new BookShelfAdapter(act.activity, new ArrayList<>(act.bookShelves));
            act.bookGrid.setAdapter(act.shelfAdapter);
        } else {
            act.shelfAdapter.updateList(act.bookShelves);
        }
        TextView tvTip = act.findViewById(R.id.tv_tip);
        // read_tip_0 when there is at least one shelf, otherwise read_tip_1.
        if (act.bookShelves.size() > 0) {
            tvTip.setText(R.string.read_tip_0);
        } else {
            tvTip.setText(R.string.read_tip_1);
        }
    }
}
