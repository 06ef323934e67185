package unnamed;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Page load display menu: stores the chosen index under "SOOMMODE", then refreshes the list.
 */
public final class LoadModeClickListener implements OnMenuItemClickListener {
    public final WebSettleActivity activity;

    public LoadModeClickListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "SOOMMODE");
        activity.onSetupComplete();
    }
}
