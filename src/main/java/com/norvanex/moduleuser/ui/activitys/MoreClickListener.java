/*
 * Handles taps on the header's more icon. It builds six menu labels from string resources and
 * opens a FloatMenu anchored at that icon, and MoreMenuListener handles the chosen entry by its
 * index.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import com.norvanex.moduleuser.R;

import com.norvanex.modulebase.views.pullListView.FloatMenu;

public final class MoreClickListener implements View.OnClickListener {
    public final SupportJSActivity activity;
    public final View anchor;

    public MoreClickListener(SupportJSActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // The order of these labels sets the index that MoreMenuListener switches on, so inserting
        // or reordering an entry shifts every case from 0 to 5.
        String[] menu = new String[]{
                activity.hostActivity7.getString(R.string.runningplug)
                , activity.hostActivity7.getString(R.string.search)
                , activity.hostActivity7.getString(R.string.tousu22),
                activity.hostActivity7.getString(R.string.crx_tip5),
                activity.hostActivity7.getString(R.string.form_local),
                activity.getString(R.string.js_store)
        };
        new FloatMenu(anchor, menu, new MoreMenuListener(this), 0);
    }


}
