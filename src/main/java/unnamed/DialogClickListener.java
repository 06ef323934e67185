/*
 * Click listener for a popup button. It runs delegate first, then fades the activity window alpha
 * from 0.6 back to 1.0 and dismisses the popup window. dialogHolder.context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final BottomAlertPopup dialogHolder;
    public final View.OnClickListener delegate;

    public DialogClickListener(final BottomAlertPopup dialogHolder, final View.OnClickListener delegate) {
        this.dialogHolder = dialogHolder;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        delegate.onClick(v);
        ScreenUtils.animateWindowAlpha((Activity) dialogHolder.context, 0.6f, 1.0f);
        dialogHolder.popupWindow.dismiss();
    }
}
