/*
 * Click listener whose kind picks what to dismiss: kind 0 treats the target as a Layer and
 * dismisses it, while any other kind treats the target as a FunctionPickerDialog and dismisses its
 * mBuild layer.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.FunctionPickerDialog;

public final class ActionClickListener9 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener9(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((per.goweii.anylayer.Layer) this.target).dismiss(true);
                return;
            // case 1 (a HistoryPanel target) is HistoryPanel.onEditClick.
            default:
                per.goweii.anylayer.Layer layer = ((FunctionPickerDialog) this.target).mBuild;
                // mBuild may be null, and then the click does nothing; the true argument is passed
                // the same way as in the kind 0 branch.
                if (layer != null) {
                    layer.dismiss(true);
                    return;
                }
                return;
        }
    }
}
