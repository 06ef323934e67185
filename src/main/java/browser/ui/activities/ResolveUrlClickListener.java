/*
 * Handles the OK button of the ShowTaobaoTipRunnable dialog. It shows a wait dialog and asks
 * RuleParser to resolve the URL, with ResolveUrlCallback opening the result, then schedules
 * TipDialog dismissal.
 */
package browser.ui.activities;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulecommon.RuleParser;
import com.norvanex.modulemain.R;

class ResolveUrlClickListener implements OnDialogButtonClickListener {

    final ShowTaobaoTipRunnable tipRunnable;


    ResolveUrlClickListener(final ShowTaobaoTipRunnable tipRunnable) {
        this.tipRunnable = tipRunnable;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        WaitDialog.show((HomeActivity) tipRunnable.home.activityContext, tipRunnable.home.getString(R.string.try_open));
        RuleParser.getInstance().parse(tipRunnable.url,
                new ResolveUrlCallback(this));
        // The dialog is dismissed after 4000 ms whether or not the parse callback has run.
        TipDialog.dismiss(4000);
        return false;
    }
}
