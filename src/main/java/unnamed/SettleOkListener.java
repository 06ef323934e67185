package unnamed;

import android.view.View;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * OK button of the font-size dialog: the size is already stored by the seek bar, so this tells the
 * open pages to apply it and refreshes the list.
 */
public final class SettleOkListener implements OnDialogButtonClickListener {
    public final WebSettleActivity activity;

    public SettleOkListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.UPDATEFONTSIZE));
        activity.onSetupComplete();
        return false;
    }
}
