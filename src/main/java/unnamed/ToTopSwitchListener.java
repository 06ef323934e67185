/*
 * Reacts to the bookmark dialog's to-top switch by syncing the given view with the dialog's
 * checkbox and saving the new checked state as a boolean preference.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

public final class ToTopSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BookmarkEditDialog owner;
    public final View view;

    public ToTopSwitchListener(final BookmarkEditDialog owner, final View view) {
        this.owner=owner;
        this.view=view;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        BookmarkEditDialog.syncViewState(view,owner.setTopCheckBox);
        MmkvPrefs.putBoolean("USERPREFERENCE_CBTOTOP", isChecked);
    }
}
