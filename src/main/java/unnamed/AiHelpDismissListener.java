/*
 * Connects the AI help view's dismiss and close callbacks to the home screen. Both handlers run
 * the same steps: they close the AI agent in the new-style bottom bar when that bar is in use,
 * then hide the shared AI help popup if it is on screen. A change to one handler usually belongs
 * in both.
 */
package unnamed;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom;
import com.norvanex.modulefunc.utils.AiHelpWindow;
import com.norvanex.modulerainai.AiHelpView;

public final class AiHelpDismissListener implements AiHelpView.ActionCallback {
    public final HomeActivity activity;

    public AiHelpDismissListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAiHelpDismiss() {
        CompatStatusBarActivity homeActivity = this.activity;
        // The cast relies on isNewBottomView() being true only when bottomView is a V8NewBottom;
        // otherwise it throws ClassCastException.
        if (homeActivity.isNewBottomView()) {
            ((V8NewBottom) homeActivity.bottomView).dismissAiAgent();
        }
        AiHelpWindow popup = AiHelpWindow.instance;

        // dismiss runs only when the popup instance exists, is showing, and its layer is non-null
        // and shown; if any check fails, nothing is dismissed.
        if (popup != null) {
            if (popup.isShowing()) {
                per.goweii.anylayer.Layer dialog = popup.anyLayer;
                if (dialog != null) {
                    if (dialog.isShown()) {
                        popup.anyLayer.dismiss(true);
                    }
                }
            }
        }
    }

    @Override
    public final void onAiHelpClose() {
        CompatStatusBarActivity homeActivity = this.activity;
        if (homeActivity.isNewBottomView()) {
            ((V8NewBottom) homeActivity.bottomView).dismissAiAgent();
        }
        AiHelpWindow popup = AiHelpWindow.instance;

        // Same guard chain as onAiHelpDismiss: all four checks must pass before the layer is
        // dismissed.
        if (popup != null) {
            if (popup.isShowing()) {
                per.goweii.anylayer.Layer dialog = popup.anyLayer;
                if (dialog != null) {
                    if (dialog.isShown()) {
                        popup.anyLayer.dismiss(true);
                    }
                }
            }
        }
    }
}
