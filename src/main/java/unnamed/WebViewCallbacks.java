package unnamed;

/** Callback types of a {@link BrowserWebView}. */
public final class WebViewCallbacks {

    private WebViewCallbacks() {
    }

    /** Receives the page view's screen capture ({@link BrowserWebView#setClient}). */
    public interface ClientDelegate {
        /** The captured page, or null when the capture failed. */
        void onCapture(android.graphics.Bitmap bitmap);
    }
}
