package unnamed;

/** Callback types of a {@link BrowserWebView}. */
public final class WebViewCallbacks {

    private WebViewCallbacks() {
    }

    /** Receives the page view's screen capture ({@link BrowserWebView#setClient}). */
    public interface ClientDelegate {
    }
}
