package unnamed;

import android.view.View;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms turning "open in new page" on while back-no-refresh is set: clears back-no-refresh
 * (index 0 under "backnofreshv2"), then stores "newpage" as on.
 */
public final class NewPageConfirmListener implements OnDialogButtonClickListener {
    public final WebSettleActivity activity;

    public NewPageConfirmListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        KeyValueStore.putInt(0, "backnofreshv2");
        KeyValueStore.putBoolean("newpage", true);
        // flagX caches "newpage": 0 while it is on.
        AppSettings.getInstance().flagX = 0;
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SETTLENEWPAGE));
        activity.onSetupComplete();
        return false;
    }
}
