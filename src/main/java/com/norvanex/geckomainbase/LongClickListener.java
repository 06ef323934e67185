/*
 * Starts MenuSettleActivity from the adapter's context on a long press of the view it is attached
 * to. Returning true marks the long click as consumed, so no ordinary click follows it.
 */
package com.norvanex.geckomainbase;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.settle.MenuSettleActivity;

public final class LongClickListener implements View.OnLongClickListener {
    private final PlugRecycleView.PlugAdapter adapter;

    public LongClickListener(PlugRecycleView.PlugAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, MenuSettleActivity.class));
        return true;
    }
}
