/*
 * A click handler that calls onSelectionChanged(0) on the password list activity for every click,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;

public final class SelectAllClickListener implements View.OnClickListener {
    public final BasePasswordListBackActivity activity;

    public SelectAllClickListener(final BasePasswordListBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onSelectionChanged(0);
    }
}
