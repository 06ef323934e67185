/*
 * Click handler that lowers a seek bar's progress by ten steps.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarDecrementListener implements View.OnClickListener {
    public final AppCompatSeekBar seekBar;

    public SeekBarDecrementListener(AppCompatSeekBar appCompatSeekBar) {
        this.seekBar = appCompatSeekBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppCompatSeekBar appCompatSeekBar = this.seekBar;
        int progress = appCompatSeekBar.getProgress();
        // Values of 10 or less go to 0 instead of below it, so 25 becomes 15 and 7 becomes 0.
        appCompatSeekBar.setProgress(progress > 10 ? progress - 10 : 0);
    }
}
