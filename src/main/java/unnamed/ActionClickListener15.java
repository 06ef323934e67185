/*
 * Runs one click action on target, chosen by actionType: 0 performs a click on the CheckBox, 2
 * dismisses the ActionSheetDialog, 3 calls deleteSelected on the downloads activity, and 4 passes
 * the clicked view to the search bar's onClearOrCloseClick.
 */
package unnamed;


import android.view.View;
import android.widget.CheckBox;

import browser.ui.activities.Downloadedv2Activity;

import com.norvanex.moduleuser.ui.view.SearchViewBar;

public final class ActionClickListener15 implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener15(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    /**
     * Target is cast to the type its case expects, so a mismatched pair throws ClassCastException.
     * Any other actionType does nothing.
     */
    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object target = this.target;
        switch (actionType) {
            case 0:
                ((CheckBox) target).performClick();
                break;
            case 2:
                ((ActionSheetDialog) target).dismiss();
                break;
            case 3:
                ((Downloadedv2Activity) target).deleteSelected();
                break;
            case 4:
                ((SearchViewBar) target).onClearOrCloseClick(view);
                break;
            default:
                break;
        }
    }
}
