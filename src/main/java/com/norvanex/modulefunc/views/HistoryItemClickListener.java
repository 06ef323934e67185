/*
 * Click listener for one history-list row: when tapped, it asks the list view that owns the
 * adapter for its position callback and passes it the row index captured at bind time. If no
 * callback is set, the tap is ignored.
 */
package com.norvanex.modulefunc.views;

import android.view.View;

// 处理项目点击事件
public final class HistoryItemClickListener implements View.OnClickListener {
    public final MutiCtrolRecycleView.ItemAdapter adapter;
    public final int position;

    public HistoryItemClickListener(final MutiCtrolRecycleView.ItemAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MutiCtrolRecycleView outer = adapter.outer;
        MutiCtrolRecycleView.PosCallback posCallback = outer.posCallback;
        if (posCallback != null) {
            posCallback.onSelect(position);
        }
    }
}
