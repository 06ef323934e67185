/*
 * Stores the history-sync switch state in MmkvPrefs under HISTORYYUNSYNC.
 */
package unnamed;

import android.widget.CompoundButton;

public final class HistorySyncSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The isPressed check skips state changes made in code, so only a user's press writes the
        // preference.
        if (compoundButton.isPressed()) {
            MmkvPrefs.putBoolean("HISTORYYUNSYNC", isChecked);
        }
    }
}
