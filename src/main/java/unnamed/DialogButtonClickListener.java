/*
 * Button handler for a permission dialog: a click first dismisses the dialog layer, passing true
 * to dismiss, and only then reports choice 2 to the permission callback.
 */
package unnamed;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener
{
	public final per.goweii.anylayer.dialog.DialogLayer dialog;

	public final com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback callback;

	public DialogButtonClickListener(per.goweii.anylayer.dialog.DialogLayer dialog, com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback callback)
	{
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v)
	{
		this.dialog.dismiss(true);
		callback.onChoice(2);
	}
}
