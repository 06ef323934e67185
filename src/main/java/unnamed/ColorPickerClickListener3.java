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

  /**
   * Builds a new picker on each click, always starting from initialColor, and shows it under the
   * tag color-picker-dialog.
   */
  @Override
  public final void onClick(View v) {
    ColorPickerDialog.Builder pickerBuilder = ColorPickerDialog.d();
    pickerBuilder.d = initialColor;
    pickerBuilder.a = R.string.editcolor;
    pickerBuilder.b = 0;
    pickerBuilder.f = true;
    pickerBuilder.e = 3;
    pickerBuilder.g = false;

    ColorPickerDialog picker = pickerBuilder.a();
    picker.a = callback;
    picker.show(host.activity.getFragmentManager(), "color-picker-dialog");
  }
}
