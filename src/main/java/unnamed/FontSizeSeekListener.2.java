package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Updates the preview size and percent label while the seek bar moves. It does not store the
 * value.
 */
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView statusView;
    public final TextView view;

    public FontSizeSeekListener(TextView textView, TextView textView2) {
        this.view = textView;
        this.statusView = textView2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Integer division: progress 120 gives 18, and 27 is the lowest progress that passes the
        // check below.
        int i2 = (i * 15) / 100;
        if (i2 > 3) {
            this.view.setTextSize((float) i2);
            this.statusView.setText(i + "%");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
