/*
 * Receives an evaluateJavascript result and discards it after a cast to String.
 */
package com.norvanex.modulerainai;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        String text = (String) value;
    }
}
