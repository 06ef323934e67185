/*
 * Shows a non-cancelable three-button dialog that decides what happens to the requests queued in
 * the presenter's pendingTokens list. The confirm button sends every queued bean through
 * sendXmlHttpRequest and then clears the list, and the deny button only clears it. The third
 * button first stores true under "kuayu" plus key in MmkvPrefs, then sends and clears like
 * confirm. presenter.context must be an AppCompatActivity, or the cast in run throws
 * ClassCastException.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.beans.XmlHttpBean;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;

public final class AgreementDialogTask implements Runnable {
    public final String key;
    public final XmlHttpHandler presenter;
    public final String message;

    @Override
    public final void run() {
        // The message field fills the format placeholder of the kuayumsg string resource.
        String msg = String.format(presenter.context.getResources().getString(R.string.kuayumsg), message);
        MessageDialog.show((AppCompatActivity) presenter.context, presenter.context.getResources().getString(R.string.tip)
                , msg, presenter.context.getResources().getString(R.string.sure), presenter.context.getResources().getString(R.string.deny),
                presenter.context.getResources().getString(R.string.foreveragree)).setOnOkButtonClickListener((baseDialog, v) -> {
            for (XmlHttpBean bean : (ArrayList<XmlHttpBean>) presenter.pendingTokens) {
                presenter.sendXmlHttpRequest(bean);
            }
            // Clearing after the loop means each queued bean is sent once, and a later dialog
            // starts from an empty list.
            presenter.pendingTokens.clear();
            return false;
        }).setOnCancelButtonClickListener((baseDialog, v) -> {
            presenter.pendingTokens.clear();
            return false;
        }).setOnOtherButtonClickListener((baseDialog, v) -> {
            // The flag is saved before sending, so it is stored even if a send throws.
            MmkvPrefs.putBoolean("kuayu" + key, true);
            for (XmlHttpBean bean : (ArrayList<XmlHttpBean>) presenter.pendingTokens) {
                presenter.sendXmlHttpRequest(bean);
            }
            presenter.pendingTokens.clear();
            return false;
        }).setCancelable(false);
    }

    public AgreementDialogTask(XmlHttpHandler presenter, String message, String key) {
        this.presenter = presenter;
        this.message = message;
        this.key = key;
    }
}
