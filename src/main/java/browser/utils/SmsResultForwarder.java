/*
 * Adapts SmsResultCallback to LoginScreenUtil.handleSmsRequestResult, capturing owner, mode and
 * code at construction. Note that the handler takes the result before the message, the reverse of
 * the order in onResult.
 */
package browser.utils;

import org.json.JSONObject;

public final class SmsResultForwarder implements LoginScreenUtil.SmsResultCallback {
    public final LoginScreenUtil owner;
    public final int mode;
    public final String code;

    public SmsResultForwarder(LoginScreenUtil owner, int mode, String code) {
        this.owner = owner;
        this.mode = mode;
        this.code = code;
    }

    @Override
    public final void onResult(String message, JSONObject result) {
        int mode = this.mode;
        String code = this.code;
        LoginScreenUtil.handleSmsRequestResult(owner, mode, code, result, message);
    }
}
