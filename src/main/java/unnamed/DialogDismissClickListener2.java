/*
 * Click listener that closes a DialogLayer and then reports choice code 3 to a geo-permission
 * callback.
 */
package unnamed;

import android.view.View;

public final class DialogDismissClickListener2 implements View.OnClickListener {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback callback;

    public DialogDismissClickListener2(per.goweii.anylayer.dialog.DialogLayer dialog, com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback is reached only after
        // dismissal has started. 3 is passed on as given.
        dialog.dismiss(true);
        callback.onChoice(3);
    }
}
