/*
 * Menu handler that stores the chosen index in MMKV preferences under "backpacemode" and then
 * calls the settings activity's onSetupComplete.
 */
package unnamed;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class ModeMenuClickListener implements OnMenuItemClickListener {
    public final WebSettleActivity activity;

    public ModeMenuClickListener(final WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        // The index comes first and the key second in this call.
        MmkvPrefs.putInt(index, "backpacemode");

        activity.onSetupComplete();
    }

}
