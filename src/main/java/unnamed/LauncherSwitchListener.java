/*
 * Reacts to the add-to-launcher switch. It syncs the view with the dialog's checkbox, stores the
 * new state under "UserPreference_cbtolunche" in MmkvPrefs and refreshes the icon row. When the
 * dialog is editing a launcher entry and the switch turns off, it also posts a tip toast.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.norvanex.moduleuser.R;

public final class LauncherSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final View view;
    public final BookmarkEditDialog preference;

    public LauncherSwitchListener(BookmarkEditDialog bookmarkEditDialog, View view) {
        this.preference = bookmarkEditDialog;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        View view = this.view;
        BookmarkEditDialog preference = this.preference;
        BookmarkEditDialog.syncViewState(view, preference.addToLauncherCheckBox);
        MmkvPrefs.putBoolean("UserPreference_cbtolunche", z);
        preference.initUseIconRow(z);
        if (preference.isLauncherEdit && !z) {
            String str = preference.mContext.getString(R.string.direct_save_luncher_off_tip);
            ToastUtils.postToast(str);
        }
    }
}
