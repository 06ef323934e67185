/*
 * Reacts to the follow-system font size checkbox. Checking it hides the manual size controls and
 * stores a scale of 1.0. Unchecking it shows the controls again.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FontSizeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LinearLayout layout;
    public final TextView view;

    public FontSizeCheckListener(TextView textView, LinearLayout linearLayout) {
        this.view = textView;
        this.layout = linearLayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!isChecked) {
            this.view.setVisibility(View.VISIBLE);
            this.layout.setVisibility(View.VISIBLE);
            return;
        }
        this.view.setVisibility(View.GONE);
        this.layout.setVisibility(View.GONE);
        // Only the scale is reset here. The seek bar position and the checkbox state are not
        // written.
        KeyValueStore.kv.encode("fontsizev2", 1.0F);
    }
}
