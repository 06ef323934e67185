package unnamed;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Startup tab restore menu: stores the chosen index under "autostorev2", then refreshes the list.
 */
public final class AutoRestoreMenuListener implements OnMenuItemClickListener {
    public final WebSettleActivity activity;

    public AutoRestoreMenuListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        KeyValueStore.putInt(index, "autostorev2");
        activity.onSetupComplete();
    }
}
