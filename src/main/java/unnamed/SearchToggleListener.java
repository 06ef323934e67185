package unnamed;

import android.widget.CompoundButton;

/**
 * Stores the toggle's state under the "YJSEARCHNEW" preference.
 */
public final class SearchToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // only persist changes made by the user, not programmatic ones
        if (compoundButton.isPressed()) {
            MmkvPrefs.putBoolean("YJSEARCHNEW", isChecked);
        }
    }
}
