package unnamed;

import android.content.Context;

import app.web.StringCipher;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.norvanex2.modulefunc.R;

import java.util.ArrayList;

public final class PasswordSync {

    public static void uploadPasswords(final Context context) {
        // Uploads only when the SAVEPWSETTLE setting is 1.
        int uploadPassword = MmkvPrefs.getInt(1, "SAVEPWSETTLE");
        if (uploadPassword != 1) {
            return;
        }
        try {
            ArrayList<AutoFillBean> arrayAllpassword = AutoFillDao.getAllPasswords();
            String client = GsonProvider.getInstance().getGson().toJson(arrayAllpassword);
            StringCipher cipher2 = new StringCipher("ENCRYPTION_KEY_PLACEHOLDER");
            String key = cipher2.encrypt(client);
            // The upload time is saved before the request is sent, so it is recorded even if the
            // upload fails.
            MmkvPrefs.putString("LASTUPLOADTIMEv2", "" + System.currentTimeMillis());
            // Result toasts are posted through ToastUtils from the callback.
            CloudClient.getInstance().uploadPasswordRains(key, new CloudClient.ResultCallback() {
                @Override
                public final void onSuccess(Object data) {
                    ToastUtils.postToast(context.getString(R.string.pw_sys_success));
                }

                @Override
                public final void onFailure() {
                    ToastUtils.postToast(context.getString(R.string.pass_sys_fail));
                }
            });
        } catch (Exception e) {
            // Errors while reading, serialising or encrypting are only logged, and no toast is
            // shown.
            e.printStackTrace();
        }
    }

}
