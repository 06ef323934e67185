package unnamed;

import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

/**
 * Colour picked in the add-icon dialog: dialog id 2 is the center (short) title, 3 the bottom
 * title. The bean, the text and the swatch follow the colour.
 */
public final class ColorChangeCallback implements ColorPickerDialogListener {
    public final AddIconDialog dialog;

    public ColorChangeCallback(AddIconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        if (dialogId == 2) {
            dialog.iconBean.getTitle().setColorstitle(color);
            dialog.simpleEdit.setTextColor(color);
            dialog.centerTxtColorView.setBackgroundColor(color);
        } else if (dialogId == 3) {
            dialog.iconBean.getTitle().setColortitle(color);
            dialog.titleEdit.setTextColor(color);
            dialog.bottomTxtColorView.setBackgroundColor(color);
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
