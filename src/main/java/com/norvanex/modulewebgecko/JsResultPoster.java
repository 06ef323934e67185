/*
 * Carries one script result and its callback so the pair can be posted to a handler; run hands the
 * result to the callback.
 */
package com.norvanex.modulewebgecko;

import android.webkit.ValueCallback;

final class JsResultPoster implements Runnable {

    private final ValueCallback resultCallback;
    private final String resultValue;

    JsResultPoster(String resultValue, ValueCallback resultCallback) {
        super();
        this.resultCallback = resultCallback;
        this.resultValue = resultValue;
    }

    public final void run() {
        resultCallback.onReceiveValue(resultValue);
    }
}
