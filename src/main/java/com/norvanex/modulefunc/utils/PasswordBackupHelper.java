/*
 * Serializes all saved autofill passwords to JSON, encrypts them and posts them through
 * AddonListFetcher when the save setting allows it. A toast then reports the outcome.
 */
package com.norvanex.modulefunc.utils;

import android.content.Context;

import unnamed.AutoFillDao;
import settings.SettingsStore;
import app.web.GlobalConfig;
import app.web.StringCipher;
import app.web.ToastUtil;
import com.example.moduledatabase.sql.model.AutoFillBean;
import com.norvanex2.modulefunc.R;

import java.util.ArrayList;

public class PasswordBackupHelper {
    
    /**
     * 获取 AutoFill 的 JSON 字符串
     * @return JSON 字符串
     */
    public static String getAutoFillJson() {
        ArrayList<AutoFillBean> autoFillBeans = AutoFillDao.getAllPasswords();
        
        return GlobalConfig.getInstance().getGson().toJson(autoFillBeans);
    }

    public static void backupPasswords(Context context) {
        // The setting defaults to 1, so the backup runs unless some other value has been stored.
        if (SettingsStore.getInt("SAVEPWSETTLE", 1) == 1) {
            try {
                String json = getAutoFillJson();
                StringCipher cipher = new StringCipher("YOUR_CIPHER_KEY");
                String encrypted = cipher.encrypt(json);

                // The time is stored before the post is sent, so it is also updated when the
                // upload later fails.
                SettingsStore.putString("LASTUPLOADTIMEv2", System.currentTimeMillis() + "");

                AddonListFetcher.getInstance().postComment(encrypted, new AddonListFetcher.ResultCallback() {
                    @Override
                    public void onFail() {
                        ToastUtil.show(context.getString(R.string.pass_sys_fail));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.show(context.getString(R.string.pw_sys_success));
                    }
                });
            } catch (Exception e) {
                // Errors in reading, serializing or encrypting are only printed; no toast is shown
                // for them.
                e.printStackTrace();
            }
        }
    }
}
