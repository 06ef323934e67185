/*
 * Receives the results of evaluateJavascript calls and discards them, so scripts can run without
 * any result handling.
 */
package com.norvanex.modulewebsys.view;

import android.webkit.ValueCallback;

public final class EvaluateCallback implements ValueCallback<String> {
    public EvaluateCallback() {
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
