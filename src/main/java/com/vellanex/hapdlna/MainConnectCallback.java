/*
 * Connection result callback registered by MainActivity. Success shows the connection-successful
 * toast, an error shows the auth-failed toast, and the message text is never displayed.
 */
package com.vellanex.hapdlna;

import unnamed.StringValueSource;
import unnamed.ToastUtils;

public final class MainConnectCallback implements StringValueSource {
    @Override // unnamed.StringValueSource
    public final void onSuccess(String message) {
        ToastUtils.showToastRes(R.string.toast_connection_successful);
    }

    @Override // unnamed.StringValueSource
    public final void onError(String message) {
        ToastUtils.showToastRes(R.string.toast_auth_failed);
    }
}
