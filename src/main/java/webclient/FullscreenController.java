package webclient;

import android.view.View;

import app.browser.web.CancelableTask;
import app.browser.web.PermissionCallback;

/**
 * The page's chrome callbacks (progress, title, JS dialogs, geolocation, full-screen video) that a page view
 * ({@link FileChooserParams}) reports to; every callback does nothing by default.
 */
public abstract class FullscreenController {

    /** Handed out with a full-screen view; the holder calls it when the view is left. */
    public interface ContextMenuData {
        void onCustomViewHidden();
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, PermissionCallback callback) {
    }

    public boolean onJsAlert(FileChooserParams view, String url, String message, CancelableTask result) {
        return false;
    }

    public boolean onJsConfirm(FileChooserParams view, String url, String message, CancelableTask result) {
        return false;
    }

    public void onProgressChanged(FileChooserParams view, int newProgress) {
    }

    public void onReceivedTitle(FileChooserParams view, String title) {
    }

    public void onShowCustomView(View view, ContextMenuData callback) {
    }

    public void onHideCustomView() {
    }
}
