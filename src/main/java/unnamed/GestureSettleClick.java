package unnamed;

import android.view.View;

import browser.ui.activities.settle.PadGestureSettleActivity;

/**
 * A button of the pad preview: selects its action (row of gestureTable: action id, label, view)
 * and reloads the gesture list for it.
 */
public final class GestureSettleClick implements View.OnClickListener {
    public final PadGestureSettleActivity activity;
    public final int[] row;

    public GestureSettleClick(PadGestureSettleActivity activity, int[] row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        activity.selectedGestureAction = row[0];
        activity.selectedLabelRes = row[1];
        activity.onSetupComplete();
    }
}
