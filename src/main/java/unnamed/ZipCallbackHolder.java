package unnamed;

import com.norvanex.modulefunc.syswebview.SysWebView;

/**
 * Keeps the one helper web view that pages are loaded in off screen (cookie fetch), and the result callback of the
 * extension viewer and helper downloads.
 */
public final class ZipCallbackHolder {
    private static ZipCallbackHolder instance;

    public SysWebView webView;

    public static synchronized ZipCallbackHolder getInstance() {
        if (instance == null) {
            instance = new ZipCallbackHolder();
        }
        return instance;
    }

    public interface DownloadListener2 {
        // extension id read from the package the viewer showed
        default void onResult(String crxId) {
        }

        default void onCookie(String cookie) {
        }

        default void onDownloaded(String fileName) {
        }
    }
}
