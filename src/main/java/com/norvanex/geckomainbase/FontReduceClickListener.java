package com.norvanex.geckomainbase;

import android.view.View;
import android.widget.SeekBar;

/** Zoom panel button: one step smaller on the page text scale bar. */
final class FontReduceClickListener implements View.OnClickListener {
    private final SeekBar seekBar;

    FontReduceClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(seekBar.getProgress() - 1);
    }
}
