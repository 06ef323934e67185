/*
 * Opens a checked image picker when the bound view is clicked, using the DragActivity as context,
 * request code 2418 and the permission_icon string.
 */
package unnamed;

import app.web.FileUtils;

import android.content.Context;
import android.view.View;

import com.norvanex.modulecommon.R;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

public final class PermissionIconClickListener implements View.OnClickListener {

    public final DragActivity activity;

    public PermissionIconClickListener(final DragActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(final View v) {
        // The activity itself supplies the context for the picker.
        Context context = activity;
        FileUtils.openImagePickerChecked(context, 2418, context.getString(R.string.permission_icon));
    }

}
