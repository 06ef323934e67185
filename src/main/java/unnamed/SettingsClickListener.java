/*
 * Wraps one untyped target whose type depends on the method called. The two settings methods cast
 * it to WebSettingsBoundaryInterface. onClick casts it to DownloadDialog and requests notification
 * permission, using the dialog's mContext as an Activity. Each cast throws ClassCastException if
 * the target is of another type.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class SettingsClickListener implements OnDialogButtonClickListener {
    public final Object target;

    public SettingsClickListener(Object object) {
        this.target = object;
    }

    public SettingsClickListener() {
        this.target = new SparseArray<>();
    }

    public void setAlgorithmicDarkening(boolean enabled) {
        ((WebSettingsBoundaryInterface) this.target).setAlgorithmicDarkeningAllowed(enabled);
    }

    public void enableWebauthn() {
        ((WebSettingsBoundaryInterface) this.target).setWebauthnSupport(2);
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        DownloadDialog dialog = (DownloadDialog) this.target;
        NotificationPermissions.requestNotificationPermission((Activity) dialog.mContext);
        return false;
    }
}
