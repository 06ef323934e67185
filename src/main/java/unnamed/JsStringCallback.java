/*
 * Turns the JSON-encoded result of a JavaScript evaluation into a plain string for resultCallback,
 * which always receives a non-null value.
 */
package unnamed;

import android.webkit.ValueCallback;

import org.json.JSONArray;

public final class JsStringCallback implements ValueCallback {
    public final WebTranslator.Callback2 resultCallback;

    public JsStringCallback(WebTranslator webTranslator, WebTranslator.Callback2 callback) {
        this.resultCallback = callback;
    }

    @Override
    public final void onReceiveValue(Object rawResult) {
        String result = "";
        String value = (String) rawResult;
        // Null, "null" and "undefined" become the empty string. A quoted string is decoded by
        // wrapping it in a JSON array, so "a\"b" with its quotes becomes a"b. Anything else, such
        // as 42, passes through unchanged.
        if (value != null && !"null".equals(value) && !"undefined".equals(value)) {
            result = value;
            if (value.length() >= 2) {
                result = value;
                if (value.startsWith("\"")) {
                    result = value;
                    if (value.endsWith("\"")) {
                        try {
                            result = new JSONArray("[" + value + "]").getString(0);
                        } catch (Exception e) {
                            result = value;
                        }
                    }
                }
            }
        }
        this.resultCallback.onResult(result);
    }
}
