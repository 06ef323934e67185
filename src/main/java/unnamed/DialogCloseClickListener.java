/*
 * Click handler that closes the given DialogLayer and then reports choice 0 to the permission
 * callback.
 */
package unnamed;

import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {

    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback callback;

    public DialogCloseClickListener(per.goweii.anylayer.dialog.DialogLayer dialog,
                                    com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {

        // 关闭弹窗
        dialog.dismiss(true);

        // 回调 code = 0
        callback.onChoice(0);
    }
}
