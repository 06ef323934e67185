/*
 * Turns an OkHttp reply from the SMS endpoints into one error-or-null result delivered on the UI
 * thread. A 2xx reply whose JSON has status 0 gives a null error; any other or missing status
 * gives its detail text or a default; a bad status code, missing body or unparsable JSON gives a
 * fixed unavailable message.
 */
package browser.utils;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class SmsHttpCallback implements Callback {
    private final LoginScreenUtil.SmsResultCallback callback;

    SmsHttpCallback(LoginScreenUtil util, LoginScreenUtil.SmsResultCallback callback) {
        this.util = util;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((Activity) LoginScreenUtil.getContext(util)).runOnUiThread(
                new NetworkErrorRunnable(callback));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String error;
        JSONObject json = new JSONObject();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("请求失败");
            }
            json = new JSONObject(response.body().string());
            // Example: {"status":1} yields the default text, and {"status":0} yields null.
            error = json.optInt("status", -1) == 0 ? null
                    : json.optString("detail", "验证失败，请稍后重试");
        } catch (Exception e) {
            error = "验证服务暂不可用";
        } finally {
            response.close();
        }
        String result = error;
        JSONObject resultJson = json;
        ((Activity) LoginScreenUtil.getContext(util)).runOnUiThread(() -> callback.onResult(result, resultJson));
    }

    final LoginScreenUtil util;
}
