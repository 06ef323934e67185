package unnamed;

import android.view.View;

import com.norvanex.modulewebgecko.views.FoxSearchView;

/**
 * Click on the search view's clear icon (action 0): empties the query text.
 */
public final class OnSyncBackgroundClick implements View.OnClickListener {
    public final FoxSearchView view;
    public final int action;

    public OnSyncBackgroundClick(FoxSearchView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            view.editText.setText("");
        }
    }
}
