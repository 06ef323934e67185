package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/** The nickname row of the account screen: asks for the new name and sends it (updateProfile type 1). */
public final class EditNameClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public EditNameClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputDialog.build(activity).setTitle(R.string.tip)
                .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String input) {
                        if (!TextUtils.isEmpty(input)) {
                            activity.updateProfile(1, input.trim());
                        }
                        return false;
                    }
                })
                .setCancelButton(R.string.cancel)
                .setHintText(R.string.please_input).setCancelable(true).show();
    }
}
