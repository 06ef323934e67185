/*
 * Progress bar that can be kept hidden by a stored "botmpro" setting. Each setVisibility call
 * reads the setting, so a change takes effect on the next call without recreating the view.
 */
package com.norvanex.moduleplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import unnamed.MmkvPrefs;

public class BottomProgressBar extends ProgressBar {
    public BottomProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public BottomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomProgressBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from all four constructors so the MmkvPrefs migration happens before the first
     * setVisibility read.
     */
    private void init(Context context) {
        MmkvPrefs.migrateFromPrefs(context);
    }
    private boolean mBotmpro;
    /**
     * The setting defaults to true when it is absent. Only a VISIBLE request is dropped while it
     * is false, so GONE and INVISIBLE still pass through.
     */
    @Override
    public void setVisibility(int visibility) {
        mBotmpro = MmkvPrefs.getBoolean("botmpro", true);
        if (visibility == View.VISIBLE&&!mBotmpro) {
            // stays hidden while the "botmpro" setting is off
        } else {
            super.setVisibility(visibility);
        }
    }
}
