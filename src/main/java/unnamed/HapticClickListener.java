/*
 * On click, plays virtual-key haptic feedback, has the grid animate to the stored index using the
 * third entry of values, then runs the updater, in that order.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

public final class HapticClickListener implements View.OnClickListener {
    public final SizeGridPanel.SizeGridView callback;
    public final int index;
    public final int[] values;
    public final SizeOptionUpdater action;

    public HapticClickListener(
            final SizeGridPanel.SizeGridView grid, final int index, final int[] values, final SizeOptionUpdater action) {
        this.callback = grid;
        this.index = index;
        this.values = values;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // values needs at least three entries, or ArrayIndexOutOfBoundsException is thrown before
        // the grid or the action is called.
        final int y = values[2];

        callback.animateTo(index, y);
        action.run();
    }
}
