/*
 * OK button of the save-password dialog. It confirms the request with its first save option, then,
 * if the cloud box is ticked, either uploads stored passwords for a signed-in user or shows a
 * toast prompting the user to sign in.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulewebgecko.R;

import org.mozilla.geckoview.Autocomplete;

public final class AutofillOkListener implements OnDialogButtonClickListener {
    public final AutofillDialogRunnable dialogRunnable;
    public final CheckBox checkBox;
    public AutofillOkListener(AutofillDialogRunnable dialogRunnable, CheckBox checkBox) {
        super();
        this.dialogRunnable = dialogRunnable;
        this.checkBox = checkBox;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        AutocompleteRequestRunnable requestRunnable =dialogRunnable.requestRunnable;
        // options is cast to LoginSaveOption[] and index 0 is confirmed, so the request must carry
        // at least one option of that type.
        requestRunnable.result.complete(requestRunnable.request.confirm(((Autocomplete.LoginSaveOption[]) requestRunnable.request.options)[0]));
        UserMsgBean bean= UserSession.getCurrentUser();
        CheckBox cbYun= checkBox;
        // The box's state is read at click time. UploadPasswordCheckListener has already stored
        // that state in UPLOADPW.
        if (cbYun.isChecked()) {
            if (bean == null) {
                ToastUtils.postToast(requestRunnable.holder.context.getString(R.string.yunduan_tip));
            } else {
                // holder.context is cast to Activity for the upload call.
                PasswordStore.uploadPasswords((android.app.Activity) requestRunnable.holder.context, null);
            }
        }
        return false;
    }
}
