/*
 * Wraps the JsResult of a JavaScript alert so the listener can confirm or cancel it without
 * handling the platform type.
 */
package unnamed;

import android.webkit.JsResult;

public final class JsAlertResult {
    public final JsResult result;

    public JsAlertResult(JsResult jsResult) {
        this.result = jsResult;
    }

    public final void cancel() {
        this.result.cancel();
    }

    public final void confirm() {
        this.result.confirm();
    }
}
