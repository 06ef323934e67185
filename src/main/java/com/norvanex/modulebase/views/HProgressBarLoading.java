package com.norvanex.modulebase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of a download row; setNormalProgress shows a plain (not indeterminate)
 * value against setMax.
 */
public class HProgressBarLoading extends ProgressBar {

    public HProgressBarLoading(Context context) {
        this(context, null);
    }

    public HProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setNormalProgress(int progress) {
        setIndeterminate(false);
        setProgress(progress);
    }
}
