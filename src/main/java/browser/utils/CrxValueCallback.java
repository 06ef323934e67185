/*
 * Serves as a do-nothing callback for WebView script evaluations whose result is discarded.
 */
package browser.utils;

import android.webkit.ValueCallback;

class CrxValueCallback implements ValueCallback<String> {
    VellaNexCrxUtil owner;

    // The script result is ignored
    @Override
    public void onReceiveValue(String value) {
    }

    public CrxValueCallback() {
    }
}
