package unnamed;

import android.app.Activity;
import android.view.View;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * One handler for two callbacks. The type of target depends on which callback is used, and each
 * method casts it accordingly.
 */
public final class SettleDialogHandler implements OnDialogButtonClickListener, OnMenuItemClickListener {
    public final Object target;

    public SettleDialogHandler(Object target) {
        this.target = target;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        NotificationPermissions.requestNotificationPermission((Activity) ((DownloadDialog) target).mContext);
        return false;
    }

    @Override
    public void onClick(String text, int index) {
        AppSettings.getInstance().getClass();
        // The chosen menu index becomes the go-back mode. The activity is notified only after it
        // is saved.
        AppSettings.setGoBackMode(index, true);
        ((WebSettleActivity) target).onSetupComplete();
    }
}
