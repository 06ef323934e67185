/*
 * Click listener whose onClick is chosen at construction by an int action code and acts on a
 * target stored as a plain Object. Code 0 casts the target to the download activity; any other
 * code casts it to the device selector dialog.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * The target passed with this code must be of the type its branch casts to, or the click
     * throws ClassCastException.
     */
    public final int actionType;
    public final Object target;

    public ActionClickListener4(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        // 0 asks the download activity for its info; any other type dismisses the dialog.
        switch (this.actionType) {
            case 0:
                final Downloadedv2Activity downloadedv2Activity = (Downloadedv2Activity) this.target;
                downloadedv2Activity.requestDownloadInfo();
                return;
            default:
                final DeviceSelectorDialog deviceSelectorDialog = (DeviceSelectorDialog) this.target;
                deviceSelectorDialog.dismiss();
        }
    }
}
