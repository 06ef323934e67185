/*
 * On click, opens a color-picker dialog seeded with a fixed starting color and routes the picked
 * color to the stored callback.
 */
package unnamed;

import android.view.View;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.norvanex.modulecommon.R;

public final class ColorPickerClickListener3 implements View.OnClickListener {
  public final AddIconDialog host;
  public final int initialColor;
  public final ColorChangeCallback callback;

  public ColorPickerClickListener3(
      final AddIconDialog host,
      final int initialColor,
      final ColorChangeCallback callback) {
    this.host = host;
    this.initialColor = initialColor;
    this.callback = callback;
  }

  @Override
  public final void onClick(View v) {
    ColorPickerDialog.Builder pickerBuilder = ColorPickerDialog.newBuilder();
    pickerBuilder.setColor(initialColor);
    pickerBuilder.setDialogTitle(R.string.editcolor);
    pickerBuilder.setDialogType(0);
    pickerBuilder.setShowAlphaSlider(true);
    // The callback receives this id along with the chosen color, so one callback can tell pickers
    // apart.
    pickerBuilder.setDialogId(3);
    pickerBuilder.setAllowPresets(false);

    ColorPickerDialog picker = pickerBuilder.create();
    // Without this listener a picked color would reach no one.
    picker.setColorPickerDialogListener(callback);
    picker.show(host.activity.getFragmentManager(), "color-picker-dialog");
  }
}
