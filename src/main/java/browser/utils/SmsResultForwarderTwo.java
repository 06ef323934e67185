/*
 * Routes each reply to LoginScreenUtil.handlePhoneSignResult along with the owner, mode and code
 * stored at construction, swapping the argument order so the JSONObject precedes the message.
 */
package browser.utils;

import org.json.JSONObject;

public final class SmsResultForwarderTwo implements LoginScreenUtil.SmsResultCallback {
    public final LoginScreenUtil owner;
    public final int mode;
    public final String code;

    public SmsResultForwarderTwo(LoginScreenUtil owner, int mode, String code) {
        this.owner = owner;
        this.mode = mode;
        this.code = code;
    }

    @Override
    public final void onResult(String message, JSONObject result) {
        int mode = this.mode;
        String code = this.code;
        LoginScreenUtil.handlePhoneSignResult(owner, mode, code, result, message);
    }
}
