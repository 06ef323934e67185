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
        // A new picker is built on every click, seeded with initialColor and the editcolor title.
        ColorPickerDialog.Builder builder = ColorPickerDialog.d();
        builder.d = initialColor;
        builder.a = R.string.editcolor;
        builder.b = 0;
        builder.f = true;
        builder.e = 2;
        builder.g = false;
        ColorPickerDialog dialog = builder.a();
        // The listener is set on the built dialog, not the builder, so it must follow builder.a().
        dialog.a = listener;
        // The tag names this fragment in the host activity's fragment manager.
        dialog.show(this.host.activity.getFragmentManager(), "color-picker-dialog");
    }
}
