package unnamed;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import browser.ui.activities.settle.FoldDeviceActivity;

/**
 * The on/off menu of one foldable-device setting: the first entry turns it on, the second off.
 */
public final class FoldToggleMenuListener implements OnMenuItemClickListener {
    public final FoldDeviceActivity activity;
    public final String pref;

    public FoldToggleMenuListener(FoldDeviceActivity activity, String pref) {
        this.activity = activity;
        this.pref = pref;
    }

    @Override
    public void onClick(String text, int index) {
        MmkvPrefs.putBoolean(pref, index == 0);
        activity.onSetupComplete();
    }
}
