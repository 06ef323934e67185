/*
 * Handles taps on a row's update button. It keeps the adapter and row position and runs
 * UpdateRunnable on the thread pool, so applyEditedScript's database work happens off the UI
 * thread.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;

public final class UpdateClickListener implements View.OnClickListener {
    public final SupportJSActivity.JsListAdapter adapter;
    public final int position;

    public UpdateClickListener(SupportJSActivity.JsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GeekThreadPools.executeWithGeekThreadPool(new UpdateRunnable(this));
    }
}
