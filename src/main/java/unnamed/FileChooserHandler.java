package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Lets the host handle file picking for a BrowserWebView, returning the chosen Uris through the
 * callback.
 */
public interface FileChooserHandler {
    /**
     * Asks the client to let the user choose files.
     *
     * @param view             the Browser view performing the operation
     * @param filePathCallback invoked with the chosen Uris
     */
    void onShowFileChooser(BrowserWebView view, ValueCallback<Uri[]> filePathCallback);
}
