/*
 * Click handler that toggles the holder's action menu between shown and hidden.
 */
package unnamed;

import android.view.View;

public final class VisibilityToggleListener2 implements View.OnClickListener {
    public final SearchHistoryAdapter.SearchItemHolder holder;

    public VisibilityToggleListener2(final SearchHistoryAdapter.SearchItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final View actionMenuView = this.holder.actionMenuView;
        int n;
        // 0 is View.VISIBLE and 8 is View.GONE; any state other than visible, including INVISIBLE,
        // becomes visible.
        if (actionMenuView.getVisibility() == 0) {
            n = 8;
        }
        else {
            n = 0;
        }
        actionMenuView.setVisibility(n);
    }
}
