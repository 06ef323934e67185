/*
 * Chrome client for the preview web view; its progress callback does nothing.
 */
package unnamed;

public final class PreviewWebChromeClient extends WebChromeClient2 {
        @Override
        public final void onProgressChanged(BrowserWebView view, int newProgress) {

        }
    }
