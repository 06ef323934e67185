/*
 * Click listener for one menu cell: it holds the adapter and the bind-time position. On click it
 * reads the owning view's positionCallBack at that moment, so a callback swapped in after binding
 * still receives the index.
 */
package com.norvanex.modulefunc.views.photosort;

import android.view.View;

// 处理点击事件
public final class PhotoItemClickListener implements View.OnClickListener {
    public final MutiCtrolRecycleView.IconTextAdapter adapter;
    public final int position;

    public PhotoItemClickListener(final MutiCtrolRecycleView.IconTextAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        MutiCtrolRecycleView outer = adapter.outerThis;
        // Callback part
        if (outer.positionCallBack != null) {
            outer.positionCallBack.onPositionClick(position);
        }
    }
}
