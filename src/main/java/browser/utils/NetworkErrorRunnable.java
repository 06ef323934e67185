/*
 * Reports a failed request to an SmsResultCallback by passing a fixed Chinese network-error
 * message and a new empty JSONObject.
 */
package browser.utils;

import org.json.JSONObject;

public final class NetworkErrorRunnable implements Runnable {
    public final LoginScreenUtil.SmsResultCallback callback;

    public NetworkErrorRunnable(LoginScreenUtil.SmsResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // An empty object is passed rather than null, so the callback always receives a non-null
        // result.
        JSONObject result = new JSONObject();
        callback.onResult("网络异常，请稍后重试", result);
    }
}
