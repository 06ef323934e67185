/*
 * Polls the server for a completed login tied to the current key. A network failure, a body
 * without success, or an unparseable body each wait five seconds and then call postLoginKey again.
 * The loop continues until a success body is parsed. On success the cookie is read from a JSON
 * string nested in the msg field and stored, the key is cleared, and the layer and mCb are
 * notified on the UI thread.
 */
package browser.utils;

import settings.SettingsStore;

import android.app.Activity;

import com.pelvivel.thread.GeekThreadPools;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoginScreenUtilClosure8 implements Callback {
    final LoginScreenUtil loginUtil;

    LoginScreenUtilClosure8(LoginScreenUtil util) {
        this.loginUtil = util;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The wait runs as a pool task. If it is interrupted, the trace is printed and
        // postLoginKey is not called again, which ends the polling.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                Thread.sleep(5000L);
                this.loginUtil.postLoginKey();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        // This is a plain substring test, so any body containing success anywhere goes on to
        // parsing. For example, {"status":"success","msg":"{\"cookie\":\"abc\"}"} parses msg as a
        // second JSON object and yields the cookie abc.
        if (string.contains("success")) {
            try {
                JSONObject mainObject = new JSONObject(string);
                String msgRaw = mainObject.getString("msg");
                JSONObject msgObj = new JSONObject(msgRaw);
                String cookie = msgObj.getString("cookie");
                // The cookie is stored and the key cleared before the UI task is posted, so both
                // are done by the time the layer and mCb are notified.
                SettingsStore.setLoginCookie(cookie);
                this.loginUtil.mWxLoginKey = "";
                ((Activity) this.loginUtil.mContext).runOnUiThread(() -> {
                    if (this.loginUtil.mLoginLayer != null) {
                        this.loginUtil.mLoginLayer.i();
                    }
                    if (this.loginUtil.mCb != null) {
                        this.loginUtil.mCb.onLoginSuccess(cookie);
                    }
                });
            } catch (JSONException e) {
                // A malformed success body is logged and polling continues after 5 seconds.
                e.printStackTrace();
                GeekThreadPools.executeWithGeekThreadPool(() -> {
                    try {
                        Thread.sleep(5000L);
                        this.loginUtil.postLoginKey();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                });
            }
        } else {
            // poll again after 5 seconds
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                try {
                    Thread.sleep(5000L);
                    this.loginUtil.postLoginKey();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            });
        }
        response.close();
    }
}
