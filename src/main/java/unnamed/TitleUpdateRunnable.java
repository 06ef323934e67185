/*
 * Sets the activity header's title to the localized search label followed by the query, packaged
 * as a Runnable so it can be posted and run later.
 */
package unnamed;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

public final class TitleUpdateRunnable implements Runnable {
    public final SupportJSActivity activity;
    public final String query;

    public TitleUpdateRunnable(final SupportJSActivity activity, final String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        SupportJSActivity activity = this.activity;
        // A null query appears in the title as the text null.
        activity.header.setTitle(activity.hostActivity7.getString(R.string.search) + "" + query + "");
    }
}
