/*
 * Click handler that raises a seek bar's progress by ten steps, capped at 300.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarIncrementListener implements View.OnClickListener {
    public final AppCompatSeekBar seekBar;

    public SeekBarIncrementListener(AppCompatSeekBar appCompatSeekBar) {
        this.seekBar = appCompatSeekBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int newProgress;
        AppCompatSeekBar appCompatSeekBar = this.seekBar;
        int progress = appCompatSeekBar.getProgress();
        // Values below 290 gain ten, and 290 or above jump to 300, so 285 becomes 295 and 295
        // becomes 300.
        if (progress < 290) {
            newProgress = progress + 10;
        } else {
            newProgress = 300;
        }
        appCompatSeekBar.setProgress(newProgress);
    }
}
