package unnamed;

import browser.ui.activities.settle.ObsessionSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Reload-tip menu of the experience settings: stores the chosen type under "FRESHTYPEv2" and reloads the list so the row shows the new choice.
 */
public final class FreshTypeMenuListener implements OnMenuItemClickListener {
    public final ObsessionSettleActivity activity;
    public final int kind;

    public FreshTypeMenuListener(ObsessionSettleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "FRESHTYPEv2");
        activity.onSetupComplete();
    }
}
