package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * The alert dialog's "always deny" button: stores the deny for the host (type "ALERT", read back
 * by PowerDao.getAudioStatus) and cancels the alert.
 */
public final class DialogOtherListener implements OnDialogButtonClickListener {
    public final ChoiceOwner owner;
    public final String host;
    public final JsAlertResult result;
    public final String message;
    public final String origin;

    public DialogOtherListener(ChoiceOwner owner, String host, JsAlertResult result, String message, String origin) {
        this.owner = owner;
        this.host = host;
        this.result = result;
        this.message = message;
        this.origin = origin;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        PowerDao.saveRecord(1, host, message, "ALERT");
        result.cancel();
        return false;
    }
}
