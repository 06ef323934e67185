/*
 * Main-thread handler that completes a successful QQ login. For a message with what 1 it stores
 * the openid and avatar url in MmkvPrefs, calls onLoginSucceeded and sets result code 555. It
 * ignores every other message.
 */
package com.norvanex.moduleqqlogin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.MmkvPrefs;

public final class LoginHandler extends Handler {
    public final LoginBaseActivity host;

    public LoginHandler(final LoginBaseActivity activity, Looper looper) {
        super(looper);
        host = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // The avatar is read from host.avatarUrl, not from msg.obj.
            MmkvPrefs.putString("openid", LoginBaseActivity.openId);
            MmkvPrefs.putString("openimg", host.avatarUrl);
            host.onLoginSucceeded();
            host.setResult(555);
        }
    }
}
