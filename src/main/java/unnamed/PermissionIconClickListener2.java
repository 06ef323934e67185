/*
 * On click, opens an image picker from the dialog's activity, with request code 7587 and the
 * permission icon message string.
 */
package unnamed;

import app.web.FileUtils;

import android.content.Context;
import android.view.View;

import com.norvanex.modulecommon.R;

public final class PermissionIconClickListener2 implements android.view.View.OnClickListener {
    public final AddIconDialog host;

    public PermissionIconClickListener2(final AddIconDialog addIconDialog) {
        this.host = addIconDialog;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.host.activity;
        FileUtils.openImagePickerChecked(context, 7587, context.getString(R.string.permission_icon));
    }
}
