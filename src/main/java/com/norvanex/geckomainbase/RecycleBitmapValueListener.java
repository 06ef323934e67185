/*
 * Takes a bitmap delivered by a GeckoResult and shows it in the icon image of one recycler row
 * held by the given view holder, then blanks that row's icon text.
 */
package com.norvanex.geckomainbase;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.mozilla.geckoview.GeckoResult;

import unnamed.ImageLoader2;

public final class RecycleBitmapValueListener implements GeckoResult.OnValueListener {
    private final PlugRecycleView.PlugAdapter adapter;
    private final PlugRecycleView.PlugAdapter.PlugViewHolder viewHolder;

    public RecycleBitmapValueListener(PlugRecycleView.PlugAdapter adapter, PlugRecycleView.PlugAdapter.PlugViewHolder finalHolder) {
        this.adapter = adapter;
        this.viewHolder = finalHolder;
    }

    @Override
    public GeckoResult onValue(Object value) throws Throwable {
        // The cast throws if the result value is not a Bitmap.
        Bitmap bitmap = (Bitmap) value;
        ImageView iv = viewHolder.iconView;
        ImageLoader2.load(adapter.context, bitmap, iv, 0);
        iv.setVisibility(View.VISIBLE);
        viewHolder.iconTextView.setText("");
        // Returning null gives no follow-up result to chain.
        return null;
    }
}
