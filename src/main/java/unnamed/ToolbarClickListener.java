/*
 * Toolbar click handler that opens the resource list once the activity has collected resources,
 * and otherwise shows a toast asking the user to wait.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class ToolbarClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ToolbarClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HomeActivity activity = this.activity;
        ArrayList list = activity.resourceList;
        // A null list and an empty list both lead to the wait toast.
        if(list != null && list.size() > 0) {
            activity.showResourceList(false);
            return;
        }

        ToastUtils.showToast(activity.getString(R.string.wait_res));
    }
}
