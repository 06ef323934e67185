package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.modulemain.R;

/**
 * values is a one-element array shared with the caller, so the chosen percent is visible outside
 * this listener.
 */
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int[] values;
    public final TextView label;
    public final GuideViewController.Host owner;

    public FontSizeSeekListener(final GuideViewController.Host owner, final int[] values, final TextView label) {
        this.owner = owner;
        this.values = values;
        this.label = label;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            final int[] values = this.values;
            // Maps progress to a percent offset by 50: progress 0 gives 50 and progress 100 gives
            // 150. At 150 the label is drawn at 19.5 sp, which is 1.5 times 13.
            values[0] = progress + 50;
            this.label.setText(this.owner.outer.context.getString(R.string.guide_v2_step3_text_size_current, new Object[]{values[0]}));
            this.label.setTextSize(values[0] / 100.0f * 13.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    /**
     * Saves the percent as a ratio, so 150 is stored as 1.5. It also sets "fontsizewhithsys" to
     * false.
     */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        final float n = this.values[0] / 100.0f;
        KeyValueStore.kv.encode("fontsizev2", n);
        KeyValueStore.putBoolean("fontsizewhithsys", false);
    }
}
