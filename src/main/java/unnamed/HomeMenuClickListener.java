/*
 * Handles a pick in the home-mode menu: the chosen position is kept in the shared settings object
 * and saved under the HOMEAINMv2 key, and then the settings activity is told to refresh.
 */
package unnamed;

import browser.ui.activities.settle.HomeSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Stores the selected home mode and refreshes the settings screen.
 */
public final class HomeMenuClickListener implements OnMenuItemClickListener {

    public final HomeSettleActivity activity;

    public HomeMenuClickListener(HomeSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int position) {
        // The menu position itself is the stored mode, so reordering the menu items changes what
        // saved values mean.
        AppSettings.getInstance().homeAiMode = position;
        MmkvPrefs.putInt(position, "HOMEAINMv2");
        activity.onSetupComplete();
    }
}
