/*
 * Wraps a click listener for a bottom popup. The wrapped action runs first, then the window
 * dimming fades back and the popup closes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class PopupActionClickListener implements View.OnClickListener {
    public final View.OnClickListener baseListener;
    public final BottomAlertPopup popup;

    public PopupActionClickListener(BottomAlertPopup bottomAlertPopup, View.OnClickListener onClickListener) {
        this.popup = bottomAlertPopup;
        this.baseListener = onClickListener;
    }

    @Override
    public final void onClick(View v) {
        this.baseListener.onClick(v);

        // The popup's context must be an Activity, or this cast throws before the popup is
        // dismissed.
        Activity activityContext = (Activity) this.popup.context;
        ScreenUtils.animateWindowAlpha(activityContext, 0.6f, 1.0f);

        this.popup.popupWindow.dismiss();
    }
}
