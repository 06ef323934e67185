/*
 * Click listener that forwards every click to HistoryPanel.handleClick, ignoring which view was
 * clicked.
 */
package unnamed;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final HistoryPanel panel;

    public FragmentClickListener(HistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View figureView) {
        HistoryPanel historyPanel = this.panel;
        historyPanel.handleClick();
    }
}
