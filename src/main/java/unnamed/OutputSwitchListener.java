package unnamed;

import android.widget.CompoundButton;

/** The downloads screen's output switch: turns the picture download ("tuku") on or off. */
public final class OutputSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        MmkvPrefs.putBoolean("tuku", checked);
    }
}
