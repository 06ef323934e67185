/*
 * Web chrome callbacks for a quick-preview popup. Page progress drives the popup's progress bar. A
 * received title is saved and shown, together with the host of the web view's current URL.
 * JavaScript confirm requests are cancelled.
 */
package unnamed;

import android.widget.TextView;

import com.norvanex.modulebase.views.progress.AnimatedProgressBar;

public final class ProgressListener extends WebChromeClient2 {
    public final QuickPreviewPopup popup;
    public final PreviewWebController webView;

    public ProgressListener(QuickPreviewPopup quickPreviewPopup, PreviewWebController webViewWrapper) {
        this.popup = quickPreviewPopup;
        this.webView = webViewWrapper;
    }

    @Override
    public final void onProgressChanged(BrowserWebView browserWebView, int progress) {
        AnimatedProgressBar animatedProgressBar = this.popup.progressBar;
        // The popup's views may be null, so each one is updated only when it is present.
        if (animatedProgressBar != null) {
            animatedProgressBar.setProgress(progress);
        }
    }

    @Override
    public final void onReceivedTitle(String title) {
        QuickPreviewPopup quickPreviewPopup = this.popup;
        // savedUrl receives the page title, not a URL.
        quickPreviewPopup.savedUrl = title;
        try {
            TextView textView = quickPreviewPopup.titleView;
            if (textView != null) {
                textView.setText(title);
            }
            if (quickPreviewPopup.hostView != null) {
                // The host comes from the web view's current URL, not from title
                quickPreviewPopup.hostView.setText(UrlUtil.getHost2(this.webView.getUrl()));
            }
        } catch (Exception e) {
            // Errors from setting text or resolving the host are printed and never reach the web
            // view.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onJsConfirm(String message, JsConfirmResult result) {
        // Every confirm request is cancelled at once, without showing a dialog here.
        result.cancel();
        return false;
    }
}
