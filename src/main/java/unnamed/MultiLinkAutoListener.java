/*
 * Saves the toggle's checked state under MUTILINKAUTO in MmkvPrefs on every change.
 */
package unnamed;

import android.widget.CompoundButton;

public final class MultiLinkAutoListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MmkvPrefs.putBoolean("MUTILINKAUTO", isChecked);
    }
}
