/*
 * Seek bar listener whose mode is chosen by the constructor. Built with two views, it scales a
 * preview TextView live. Built with owner, values and label, it turns user moves into a percentage
 * in values[0], shows it on the label, and on release saves it as a fraction to KeyValueStore.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.modulemain.R;

public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Shared with the caller by reference; index 0 holds the chosen percentage.
     */
    public final int[] values;
    public final TextView label;
    public final GuideViewController.Host owner;

    public final TextView statusView;
    public final TextView view;

    public FontSizeSeekListener(final GuideViewController.Host owner, final int[] values, final TextView label) {
        this.owner = owner;
        this.values = values;
        this.label = label;
        this.view = null;
        this.statusView = null;
    }

    /** Updates the preview size and percent label while the seek bar moves; stores nothing. */
    public FontSizeSeekListener(TextView textView, TextView textView2) {
        this.owner = null;
        this.values = null;
        this.label = null;
        this.view = textView;
        this.statusView = textView2;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (this.view != null) {
            // Integer math means progress 26 gives 3 and is skipped, while progress 27 gives 4sp
            // and shows 27%.
            int size = (progress * 15) / 100;
            if (size > 3) {
                this.view.setTextSize((float) size);
                this.statusView.setText(progress + "%");
            }
            return;
        }
        if (fromUser) {
            final int[] values = this.values;
            // Progress 50 gives 100%, shown at 13sp.
            values[0] = progress + 50;
            this.label.setText(this.owner.outer.context.getString(R.string.guide_v2_step3_text_size_current, new Object[]{values[0]}));
            this.label.setTextSize(values[0] / 100.0f * 13.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.values == null) {
            return;
        }
        // A stored value of 120 becomes 1.2.
        final float n = this.values[0] / 100.0f;
        KeyValueStore.kv.encode("fontsizev2", n);
        KeyValueStore.putBoolean("fontsizewhithsys", false);
    }
}
