package unnamed;

import browser.ui.activities.settle.ObsessionSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Screen-rotation menu of the experience settings: stores the chosen mode under "DEVICEDIRECT" and reloads the list so the row shows the new choice.
 */
public final class DeviceRotateMenuListener implements OnMenuItemClickListener {
    public final ObsessionSettleActivity activity;
    public final int kind;

    public DeviceRotateMenuListener(ObsessionSettleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(String text, int index) {
        KeyValueStore.putInt(index, "DEVICEDIRECT");
        activity.onSetupComplete();
    }
}
