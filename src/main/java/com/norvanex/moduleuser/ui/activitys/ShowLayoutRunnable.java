/*
 * Posted by SearchAiActivity.onCreate to run 200 ms later on its root layout. It sets the layout
 * VISIBLE before starting a 300 ms entry animator, and any failure is only printed.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.AnimUtil;

/**
 * Makes the layout visible and animates it in.
 */
public final class ShowLayoutRunnable implements Runnable {
    public final ConstraintLayout layout;

    public ShowLayoutRunnable(ConstraintLayout layout) { this.layout = layout; }

    @Override
    public void run() {
        try {
            layout.setVisibility(View.VISIBLE);
            AnimUtil.createInAnimator(layout).setDuration(300).start();
        } catch (Exception e) { e.printStackTrace(); }
    }
}
