/*
 * Turns the OkHttp result of an avatar upload into a toast and, on success, a profile update.
 * Network failures pick their message from the exception text. Responses are checked in order:
 * HTTP status, then an empty body, then a parsed UploadBean carrying a non-empty file URL. Every
 * branch posts its toast and TipDialog.dismiss() through runOnUiThread, since OkHttp calls back
 * off the UI thread, so each outcome closes the dialog.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.UploadBean;
import com.norvanex.moduleuser.R;

import java.io.IOException;
import java.util.Objects;

import app.web.ToastUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

  public class AvatarUploadCallback implements Callback {
        public final LoginActivity loginActivity;

        AvatarUploadCallback(final LoginActivity loginActivity) {
            this.loginActivity = loginActivity;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Objects.toString(e);
            // The checks run in order, so "timeout" wins over other text. A null message keeps the
            // generic avatar_upload_failed text. For example, "Unable to resolve host x" gives
            // network_connection_failed, while "Connection reset" is inserted into
            // upload_failed_with_message.
            loginActivity.runOnUiThread(() -> {
                String errorMsg = loginActivity.getString(R.string.avatar_upload_failed);
                if (e.getMessage() != null) {
                    if (e.getMessage().contains("timeout")) {
                        errorMsg = loginActivity.getString(R.string.network_timeout);
                    } else if (e.getMessage().contains("Unable to resolve host")) {
                        errorMsg = loginActivity.getString(R.string.network_connection_failed);
                    } else {
                        errorMsg = loginActivity.getString(R.string.upload_failed_with_message, e.getMessage());
                    }
                }
                ToastUtil.show(errorMsg);
                TipDialog.dismiss();
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                // A non-2xx status closes the response and returns before the body is read.
                if (!response.isSuccessful()) {
                    response.close();
                    loginActivity.runOnUiThread(() -> {
                        ToastUtil.show(loginActivity.getString(R.string.server_response_error));
                        TipDialog.dismiss();
                    });
                    return;
                }

                // string() consumes the body, so it is read once and reused below.
                String responseBody = response.body().string();
                if (TextUtils.isEmpty(responseBody)) {
                    loginActivity.runOnUiThread(() -> {
                        ToastUtil.show(loginActivity.getString(R.string.server_empty_response));
                        TipDialog.dismiss();
                    });
                    return;
                }

                Gson gson = new Gson();
                // Malformed JSON throws here and is handled by the catch, which shows
                // data_parse_failed.
                UploadBean resp = gson.fromJson(responseBody, UploadBean.class);

                if (resp != null && !TextUtils.isEmpty(resp.getFileurl())) {
                    String imageUrl = resp.getFileurl();
                    // updateProfile runs on the OkHttp thread. The success toast is posted right
                    // after it, without waiting for whatever updateProfile starts.
                    loginActivity.updateProfile(0, imageUrl);
                    loginActivity.runOnUiThread(() -> {
                        ToastUtil.show(loginActivity.getString(R.string.avatar_upload_success));
                        TipDialog.dismiss();
                    });
                } else {
                    loginActivity.runOnUiThread(() -> {
                        ToastUtil.show(loginActivity.getString(R.string.upload_failed_server_data_error));
                        TipDialog.dismiss();
                    });
                }
            } catch (Exception e) {
                e.toString();
                loginActivity.runOnUiThread(() -> {
                    ToastUtil.show(loginActivity.getString(R.string.data_parse_failed));
                    TipDialog.dismiss();
                });
            }
        }
    }
