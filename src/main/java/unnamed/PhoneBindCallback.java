package unnamed;

import android.app.Activity;
import android.content.Context;

import com.norvanex.moduleuser.R;

import org.json.JSONObject;

/**
 * Result of the phone-binding request of LoginCodeDialog. The server's "code" is 0 when the phone
 * is bound and 1 when it is bound to another account; anything else, or no answer, is a failed
 * code check and leaves the dialog open.
 */
public final class PhoneBindCallback implements CloudClient.ResultCallback {
    public final LoginCodeDialog dialog;
    public final String phone;

    public PhoneBindCallback(LoginCodeDialog dialog, String phone) {
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public final void onSuccess(Object result) {
        int code = -1;
        try {
            if (result != null) {
                code = new JSONObject((String) result).optInt("code", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int resultCode = code;
        ((Activity) dialog.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = dialog.context;
                if (resultCode == 0) {
                    dialog.userMsg.setTel(phone);
                    dialog.dismiss();
                    ToastUtils.showShortToast(context, context.getString(R.string.bind_success));
                } else if (resultCode == 1) {
                    dialog.dismiss();
                    ToastUtils.showShortToast(context, context.getString(R.string.phone_be_binded));
                } else {
                    ToastUtils.showShortToast(context, context.getString(R.string.code_error));
                }
            }
        });
    }

    @Override
    public final void onFailure() {
        ((Activity) dialog.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(dialog.context, dialog.context.getString(R.string.code_error));
            }
        });
    }
}
