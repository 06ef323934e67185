/*
 * Hides the badge and shows a tip message dialog for the URL. OK goes to ResolveUrlClickListener,
 * which resolves and opens the URL; Cancel has no listener attached. It shows a dialog, so it is
 * posted to run on the UI thread.
 */
package browser.ui.activities;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulemain.R;

class ShowTaobaoTipRunnable implements Runnable {

    final HomeActivity home;
    final String url;


    ShowTaobaoTipRunnable(final HomeActivity home, final String url) {
        this.home = home;
        this.url = url;
    }

    @Override
    public void run() {
        BadgeManager.getInstance().hide();
        MessageDialog.show((HomeActivity) home.activityContext,
                R.string.tip, R.string.gototaobao)
                .setOnOkButtonClickListener(new ResolveUrlClickListener(this))
                .setCancelButton(R.string.cancel);
    }
}
