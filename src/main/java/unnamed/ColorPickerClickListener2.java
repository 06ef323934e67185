/*
 * Opens a color picker dialog when clicked. The dialog starts at the stored initial color and
 * reports the chosen color to the supplied callback. It is shown through the fragment manager of
 * the host dialog's activity.
 */
package unnamed;

import android.view.View;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.norvanex.modulecommon.R;

public final class ColorPickerClickListener2 implements View.OnClickListener {
    public final AddIconDialog host;
    public final int initialColor;
    public final ColorChangeCallback listener;
    public ColorPickerClickListener2(final AddIconDialog dialog, final int initialColor, final ColorChangeCallback listener) {
        this.host = dialog;
        this.initialColor = initialColor;
        this.listener = listener;
    }
    @Override
    public void onClick(View view) {
        ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        builder.setColor(initialColor);
        builder.setDialogTitle(R.string.editcolor);
        builder.setDialogType(0);
        // The alpha slider is on and presets are off, so the returned color can carry any alpha
        // value.
        builder.setShowAlphaSlider(true);
        // The dialog id is passed back in the listener's callbacks, so a listener shared by
        // several pickers can tell which one fired.
        builder.setDialogId(2);
        builder.setAllowPresets(false);
        ColorPickerDialog dialog = builder.create();
        // The listener is set on the built dialog, not the builder, so it must follow builder.create().
        dialog.setColorPickerDialogListener(listener);
        dialog.show(this.host.activity.getFragmentManager(), "color-picker-dialog");
    }
}
