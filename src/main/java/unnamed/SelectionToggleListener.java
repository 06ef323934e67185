/*
 * Check-change handler for one backup option row. It updates the selected flags, saves changed
 * flags through MmkvPrefs for options that have a settleTarget, redraws the affected rows, and
 * sets the confirm button's state from the result.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

public final class SelectionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean wasSelected;
    public final BackupSheet sheet;
    public final BackupSheet.BackupOption item;
    public final View view;

    public SelectionToggleListener(BackupSheet backupSheet, BackupSheet.BackupOption backupSheetItem, View view, boolean wasSelected) {
        this.sheet = backupSheet;
        this.item = backupSheetItem;
        this.view = view;
        this.wasSelected = wasSelected;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<BackupSheet.BackupOption> arrayList;
        arrayList = this.sheet.options;
        if (this.sheet.dismissed) {
            // Single choice: only the toggled item may stay selected
            for (BackupSheet.BackupOption backupSheetItem : arrayList) {
                // Every other option is cleared, and unchecking the current option leaves no
                // option selected at all.
                boolean selected = backupSheetItem == this.item && isChecked;
                // Only options whose flag actually changes are saved.
                if (backupSheetItem.selected != selected) {
                    backupSheetItem.selected = selected;
                    if (backupSheetItem.settleTarget != null) {
                        MmkvPrefs.putBoolean(backupSheetItem.key, selected);
                    }
                }
            }
        } else {
            this.item.selected = isChecked;
            if (this.item.settleTarget != null) {
                MmkvPrefs.putBoolean(this.item.key, isChecked);
            }
        }
        if (this.sheet.dismissed) {
            // In single-choice mode other rows may have changed, so all options are rendered
            // again; otherwise only this row is restyled, using its earlier selected state.
            this.sheet.renderOptions();
        } else {
            this.sheet.styleOption(this.view, this.item, this.wasSelected);
        }
        if (this.sheet.confirmButton == null) {
            return;
        }
        BackupSheet backupSheet = this.sheet;
        boolean anySelected = false;
        for (BackupSheet.BackupOption backupSheetItem : arrayList) {
            if (backupSheetItem.selected) {
                anySelected = true;
                break;
            }
        }
        // The button is enabled at full opacity when at least one option is selected; otherwise it
        // is disabled and dimmed to 0.45.
        backupSheet.confirmButton.setEnabled(anySelected);
        backupSheet.confirmButton.setAlpha(anySelected ? 1.0f : 0.45f);
    }
}
