package unnamed;

/**
 * The page view's content client handed to {@link BrowserWebView#setWebViewClient}; it has no callbacks of its own.
 */
public abstract class ContentListener {
}
