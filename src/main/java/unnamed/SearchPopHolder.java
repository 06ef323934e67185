/*
 * Holds a reference to a SearchPopActivity, set once in the constructor and never reassigned.
 */
package unnamed;

import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;

public final class SearchPopHolder {
    public final SearchPopActivity activity;

    public SearchPopHolder(final SearchPopActivity activity) {
        this.activity = activity;
    }
}
