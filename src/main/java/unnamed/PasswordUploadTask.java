package unnamed;

import android.app.Activity;

import app.web.StringCipher;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;

/**
 * Pool task of the password settings (rains edition): uploads every saved password, encrypted
 * as PasswordSync does, to the signed-in account. The wait dialog shown by the caller is closed
 * on the UI thread, then the callback (may be null) hears the result.
 */
public final class PasswordUploadTask implements Runnable {
    public final Activity activity;
    public final CloudClient.ResultCallback callback;

    public PasswordUploadTask(Activity activity, CloudClient.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            ArrayList<AutoFillBean> passwords = AutoFillDao.getAllPasswords();
            String content = new StringCipher("ENCRYPTION_KEY_PLACEHOLDER").encrypt(GsonProvider.getInstance().getGson().toJson(passwords));
            MmkvPrefs.putString("LASTUPLOADTIMEv2", "" + System.currentTimeMillis());
            CloudClient.getInstance().uploadPasswordRains(content, new CloudClient.ResultCallback() {
                @Override
                public void onSuccess(final Object result) {
                    finish(true, result);
                }

                @Override
                public void onFailure() {
                    finish(false, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish(false, null);
        }
    }

    private void finish(final boolean success, final Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog.dismiss();
                if (callback != null) {
                    if (success) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure();
                    }
                }
            }
        });
    }
}
