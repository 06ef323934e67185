package unnamed;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Horizontal go-back gesture menu: stores the chosen index under "GOBACKMODEv2", then refreshes the list.
 */
public final class HorizontalDialogListener implements OnMenuItemClickListener {
    public final WebSettleActivity activity;

    public HorizontalDialogListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        KeyValueStore.putInt(index, "GOBACKMODEv2");
        activity.onSetupComplete();
    }
}
