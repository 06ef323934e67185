/*
 * Saves every checked-state change of a compound button through MmkvPrefs, under the key
 * "yiyancheckv2".
 */
package unnamed;

import android.widget.CompoundButton;

public final class YiyanCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MmkvPrefs.putBoolean("yiyancheckv2", isChecked);
    }
}
