/*
 * OkHttp callback for the QQ login or bind request. Both outcomes hop to the activity's UI thread,
 * dismiss the dialog and either show a toast or hand success to the activity's LoginHandler. A
 * parsed reply calls onLoginFinished whether its status succeeded or failed. A reply that throws
 * while being handled only shows the register_fail toast.
 */
package com.norvanex.moduleqqlogin;

import android.os.Message;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.beans.LoginMsgBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.MmkvPrefs;
import unnamed.ToastUtils;

public final class QqLoginCallback implements Callback {
    public final LoginBaseActivity activity;

    public QqLoginCallback(final LoginBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TipDialog.dismiss();
                ToastUtils.showShortToast(activity.hostActivity5, activity.getString(R.string.register_fail));
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read on the OkHttp thread before switching threads, because reading it can
        // block.
        final String responseBody = response.body().string();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TipDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    LoginMsgBean bean = gson.fromJson(responseBody, LoginMsgBean.class);
                    // A status of -1 shows the server's detail text. A null bean, which Gson
                    // returns for an empty body, shows the generic failure text.
                    if (bean == null || bean.getStatus() == -1) {
                        String status = bean == null ? activity.getString(R.string.register_fail) : bean.getDetail();
                        ToastUtils.showShortToast(activity.hostActivity5, status);
                    } else {
                        // The cookie is saved before LoginHandler runs, so the saved login exists
                        // when onLoginSucceeded is called.
                        MmkvPrefs.saveLoginMessage(bean.getCookie());
                        Message message = new Message();
                        message.obj = activity.avatarUrl;
                        message.what = 1;
                        // Message what 1 makes LoginHandler store the openid and avatar and set
                        // result 555.
                        activity.handler.sendMessage(message);
                    }
                    activity.onLoginFinished();
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity.hostActivity5, activity.getString(R.string.register_fail));
                    e.printStackTrace();
                }
            }
        });
    }
}
