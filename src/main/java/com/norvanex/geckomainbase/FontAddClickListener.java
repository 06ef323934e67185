package com.norvanex.geckomainbase;

import android.view.View;
import android.widget.SeekBar;

/** Zoom panel button: one step larger on the page text scale bar. */
final class FontAddClickListener implements View.OnClickListener {
    private final SeekBar seekBar;

    FontAddClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(seekBar.getProgress() + 1);
    }
}
