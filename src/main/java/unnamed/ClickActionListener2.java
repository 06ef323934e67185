package unnamed;

import android.view.View;

import browser.ui.activities.FunctionPickerDialog;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int action;

    public final Object target;

    public ClickActionListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    public final void onClick(View view) {
        // action selects both the behaviour and the target type. 0 means a BookmarkViewHolder and
        // anything else a FunctionPickerDialog. A target of the wrong type throws
        // ClassCastException.
        switch (this.action) {
            case 0:
                ((BookmarkAdapter.BookmarkViewHolder) this.target).moreIcon.performClick();
                return;
            default:
                final per.goweii.anylayer.Layer dialogLayer = ((FunctionPickerDialog) this.target).mBuild;
                if (dialogLayer != null) {
                    dialogLayer.dismiss(true);
                    return;
                }

        }
    }
}
