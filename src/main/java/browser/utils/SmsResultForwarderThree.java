/*
 * Routes each SmsResultCallback reply to LoginScreenUtil.handleConfirmResult together with the
 * owner, mode and code captured when the forwarder was built. The result goes before the message.
 */
package browser.utils;

import org.json.JSONObject;

public final class SmsResultForwarderThree implements LoginScreenUtil.SmsResultCallback {
    public final LoginScreenUtil owner;
    public final int mode;
    public final String code;

    public SmsResultForwarderThree(LoginScreenUtil owner, int mode, String code) {
        this.owner = owner;
        this.mode = mode;
        this.code = code;
    }

    @Override
    public final void onResult(String message, JSONObject result) {
        int mode = this.mode;
        String code = this.code;
        LoginScreenUtil.handleConfirmResult(owner, mode, code, result, message);
    }
}
