package unnamed;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class AutoStoreSettleMenuListener implements OnMenuItemClickListener {
    public final WebSettleActivity activity;

    public AutoStoreSettleMenuListener(final WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        // This stores the selected item index, not the label text, under "autostoresettle", and
        // only then lets the activity complete setup.
        KeyValueStore.putInt(index, "autostoresettle");
        activity.onSetupComplete();
    }
}
