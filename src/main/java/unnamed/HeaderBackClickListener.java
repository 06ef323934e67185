package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.SearchActivity;

/**
 * The search screen's header back button closes the screen.
 */
public final class HeaderBackClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public HeaderBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
