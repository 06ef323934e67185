/*
 * Forwards a reply to LoginScreenUtil.handleCookieResult with the owner and mode fixed at
 * construction. Unlike the other forwarders, it keeps no code.
 */
package browser.utils;

import org.json.JSONObject;

public final class SmsResultForwarderFour implements LoginScreenUtil.SmsResultCallback {
    public final LoginScreenUtil owner;
    public final int mode;

    public SmsResultForwarderFour(LoginScreenUtil owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onResult(String message, JSONObject result) {
        LoginScreenUtil.handleCookieResult(owner, mode, result, message);
    }
}
