/*
 * Receives a script's result and casts it to String, with no further action.
 */
package com.norvanex.modulefunc.syswebview;

import android.webkit.ValueCallback;

public final class SysEvaluateCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object o) {
        String repath = (String) o;
    }
}
