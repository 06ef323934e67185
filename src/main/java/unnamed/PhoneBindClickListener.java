/*
 * Handles the phone-binding button. It reads the phone number and verification code from the login
 * dialog, checks them, and posts them with the user's key and a signature to /User/phonebind. The
 * reply is delivered asynchronously, through ResponseCallback, to a PhoneBindCallback that holds
 * the dialog and the phone number.
 */
package unnamed;

import app.web.KeyboardUtils;

import app.web.HashUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.moduleuser.R;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class PhoneBindClickListener implements View.OnClickListener {
    public final LoginCodeDialog dialog;

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        LoginCodeDialog loginCodeDialog = this.dialog;
        Context context = loginCodeDialog.context;
        UserMsgBean userMsgBean = loginCodeDialog.userMsg;
        // Returns silently, with no toast, when there is no user key or either input field is
        // missing.
        if (userMsgBean == null || TextUtils.isEmpty(userMsgBean.getMkey())) {
            return;
        }
        EditText phoneInput = loginCodeDialog.phoneInput;
        if (phoneInput == null || loginCodeDialog.codeInput == null) {
            return;
        }
        String phone = phoneInput.getText().toString();
        String code = loginCodeDialog.codeInput.getText().toString();
        // The phone is checked before the code, so only the first missing value gets a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(context, context.getString(R.string.input_phone));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToastRes(context, R.string.please_input_code);
        } else {
            KeyboardUtils.hideKeyboard(view);
            CloudClient.getInstance();
            String key = userMsgBean.getMkey();
            PhoneBindCallback callback = new PhoneBindCallback(loginCodeDialog, phone);
            // The signature is hash(key + hash(phone)), and the code is not part of it. For
            // example, key "k" and phone "p" give hash("k" + hash("p")).
            FormBody body = new FormBody.Builder().add("phone", phone).add("key", key).add("code", code)
                    .add("sign", HashUtils.hash(new StringBuilder(key).append(HashUtils.hash(phone)).toString())).build();
            // Each click builds a new client with 5-second connect and read timeouts.
            OkHttpClient client = HttpClientMapper.newHttpBuilder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
            // enqueue returns at once, so onClick finishes before any response arrives.
            HttpRequestFactory.newCall(new StringBuilder(), "/User/phonebind", new Request.Builder(), body, client).enqueue(new ResponseCallback(callback));
        }
    }

    public PhoneBindClickListener(LoginCodeDialog loginCodeDialog) {
        this.dialog = loginCodeDialog;
    }
}
