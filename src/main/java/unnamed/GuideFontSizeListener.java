/*
 * Handles the switch that makes font size follow the system on a guide page. It saves the switch
 * state. When the switch turns on, it hides the guide view and resets the stored font scale, the
 * slider and the size label to the default.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.modulemain.R;

public final class GuideFontSizeListener implements CompoundButton.OnCheckedChangeListener {
    public final LinearLayout guideView;
    public final SeekBar seekBar;
    public final TextView sizeText;
    public final GuideViewController.StepPage owner;

    public GuideFontSizeListener(final GuideViewController.StepPage owner,
                                 final LinearLayout guideView,
                                 final SeekBar seekBar,
                                 final TextView sizeText)
    {
        this.owner = owner;
        this.guideView = guideView;
        this.seekBar = seekBar;
        this.sizeText = sizeText;
    }

    @Override
    public void onCheckedChanged(final CompoundButton input, final boolean checked) {
        KeyValueStore.putBoolean("fontsizewhithsys", checked);

        if (checked) {
            this.guideView.setVisibility(View.GONE);
            KeyValueStore.kv.encode("fontsizev2", 1.0f);
            // Progress 50, scale 1.0 and the label value 100 are set together, so the slider, the
            // stored scale and the text all agree on the default size.
            this.seekBar.setProgress(50);

            this.sizeText.setText(this.owner.controller.context.getString(R.string.guide_v2_step3_text_size_current, 100));
            this.sizeText.setTextSize(13f);
        } else {
            // Turning the switch off only shows the guide view again; the stored scale and the
            // slider keep their values.
            this.guideView.setVisibility(View.VISIBLE);
        }

    }
}
