/*
 * Click listener that tells its BasePasswordListBackActivity the selection changed to 2 each time
 * the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;

public final class PasswordListClickListener implements View.OnClickListener {
    public final BasePasswordListBackActivity activity;

    public PasswordListClickListener(BasePasswordListBackActivity basePasswordListBackActivity) {
        this.activity = basePasswordListBackActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onSelectionChanged(2);
    }
}
