/*
 * Click handler for the copy alert's dismiss button. It writes false under COPYALERT, the key
 * SearchAiActivity reads (default true) before showing the alert, then sets the held layout to
 * GONE.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;
import android.widget.LinearLayout;

import unnamed.MmkvPrefs;

/**
 * Hides the copy alert and stops it from showing again.
 */
public final class CopyAlertDismissListener implements View.OnClickListener {
    public final LinearLayout layout;

    public CopyAlertDismissListener(LinearLayout layout) { this.layout = layout; }

    @Override
    public void onClick(View v) {
        MmkvPrefs.putBoolean("COPYALERT", false);
        layout.setVisibility(android.view.View.GONE);
    }
}
