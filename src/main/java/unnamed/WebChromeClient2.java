package unnamed;

import android.view.View;

/**
 * The page's chrome callbacks (progress, title, JS dialogs, geolocation, full-screen video) that a
 * {@link BrowserWebView} reports to; every callback does nothing by default.
 */
public abstract class WebChromeClient2 {

    /** Handed out with a full-screen view; the holder calls it when the view is left. */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPromptCallback callback) {
    }

    public boolean onJsAlert(String url, String message, JsAlertResult result) {
        return false;
    }

    public boolean onJsConfirm(String message, JsConfirmResult result) {
        return false;
    }

    public void onProgressChanged(BrowserWebView view, int newProgress) {
    }

    public void onReceivedTitle(String title) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
