package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.web.BrowserUtils;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.DetailBinder;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;
import com.norvanex.modulewebgecko.R;

/**
 * Permissions row of the extension detail dialog: lists what the extension asks for.
 */
public final class PermissionsClickListener implements View.OnClickListener {
    public final DetailBinder binder;

    public PermissionsClickListener(DetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        ExtensionDetailDialog dialog = binder.dialog;
        String msg = BrowserUtils.describePermissions(dialog.extension.metaData.requiredPermissions, dialog.activity);
        MessageDialog.show((AppCompatActivity) dialog.activity, dialog.activity.getString(R.string.tip), msg,
                dialog.activity.getString(R.string.yunxu), dialog.activity.getString(R.string.deny));
    }
}
