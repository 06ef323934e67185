/*
 * Callback for page script results; casts each value to String.
 */
package com.norvanex.modulewebgecko;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object value) {
        String resultStr = (String) value;
    }
}
