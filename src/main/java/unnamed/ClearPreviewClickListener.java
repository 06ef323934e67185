package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.SearchActivity;

/**
 * The clear button next to the pasted-link preview empties and hides the preview.
 */
public final class ClearPreviewClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public ClearPreviewClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.hideSuggestions();
    }
}
