package unnamed;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Long-press speed menu of the video settings: stores the chosen speed index under "ONLONGSPEED", then reloads the settings list so the row shows the new choice.
 */
public final class LongPressSpeedListener implements OnMenuItemClickListener {
    public SimpleListv2Activity activity;

    public LongPressSpeedListener(SimpleListv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "ONLONGSPEED");
        activity.onSetupComplete();
    }
}
