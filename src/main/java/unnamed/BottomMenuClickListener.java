/*
 * Menu click handler that saves the chosen index as a preference, then tells the style settings
 * activity to finish its setup.
 */
package unnamed;

import browser.ui.activities.settle.StyleSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class BottomMenuClickListener implements OnMenuItemClickListener {
    public final StyleSettleActivity activity;

    public BottomMenuClickListener(StyleSettleActivity activity) {
        this.activity = activity;
    }

    @Override // com.kongzue.dialog.interfaces.OnMenuItemClickListener
    public final void onClick(String text, int index) {
        // Only the index is stored; the item text is ignored.
        MmkvPrefs.putInt(index, "V8_BOTTOM_AI_CLICK_ACTIONv2");
        this.activity.onSetupComplete();
    }
}
