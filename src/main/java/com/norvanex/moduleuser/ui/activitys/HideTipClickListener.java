/*
 * Hides the given banner view on tap and stores false under SHOWYUJIAN, which onCreate reads to
 * keep the banner hidden on later starts.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import unnamed.MmkvPrefs;

public final class HideTipClickListener implements View.OnClickListener {
    public final View target;

    public HideTipClickListener(View target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.setVisibility(View.GONE);
        MmkvPrefs.putBoolean("SHOWYUJIAN", false);
    }
}
