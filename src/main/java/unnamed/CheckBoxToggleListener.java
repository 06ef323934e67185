package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps the dialog's selected indices in step with one check box: checking adds its index, unchecking removes it.
 */
public final class CheckBoxToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MultiChoiceDialog dialog;
    public final int index;

    public CheckBoxToggleListener(MultiChoiceDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!dialog.selectedIndices.contains(index)) {
                dialog.selectedIndices.add(index);
            }
        } else {
            dialog.selectedIndices.remove(Integer.valueOf(index));
        }
    }
}
