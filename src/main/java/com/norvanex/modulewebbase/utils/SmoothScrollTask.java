/*
 * Animates a scroll off the UI thread by posting ScrollStepTask frames with steps 0, 2, 4 and so
 * on, one every 2 ms, through the Activity that base.mContext must be; from 100 and to 40 give 30
 * frames, steps 0 to 58.
 */
package com.norvanex.modulewebbase.utils;

import android.app.Activity;

public final class SmoothScrollTask implements Runnable {

    public final YjWebViewBase base;
    public final int from;
    public final int to;
    public final int x;

    public SmoothScrollTask(final YjWebViewBase base, final int from, final int to, final int x) {
        this.base = base;
        this.from = from;
        this.to = to;
        this.x = x;
    }

    @Override
    public final void run() {
        try {
            for (int i = 0; i < Math.abs(from - to) / 2; i++) {
                Thread.sleep(2);
                ((Activity) base.mContext).runOnUiThread(new ScrollStepTask(this, i * 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
