/*
 * Dismisses the owner's popup window when key code 82 arrives while the popup is showing, and
 * reports the key as handled. Any other key, or a hidden popup, returns false so normal handling
 * continues.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class MenuKeyDismissListener implements View.OnKeyListener {
    public final BottomAlertPopup owner;


    public MenuKeyDismissListener(final BottomAlertPopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        PopupWindow popupWindow = this.owner.popupWindow;
        if (keyCode == 82 && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
