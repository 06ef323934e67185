package unnamed;

import android.webkit.JsResult;

/**
 * Answers a page's JavaScript alert or confirm: confirm/onConfirm accept it, cancel/onCancel refuse it.
 */
public final class AlertCallback {
    public final JsResult result;

    public AlertCallback(JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }

    public void onConfirm() {
        confirm();
    }

    public void onCancel() {
        cancel();
    }
}
