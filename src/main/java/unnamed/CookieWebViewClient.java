package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the off-screen helper web view (CookieWebLoader): once the page has loaded, the cookies
 * the site set for it are reported to the callback, one time per load.
 */
public final class CookieWebViewClient extends WebViewClient {
    public final ZipCallbackHolder holder;
    public final ZipCallbackHolder.DownloadListener2 callback;
    public final Context context;
    private boolean reported;

    public CookieWebViewClient(ZipCallbackHolder holder, ZipCallbackHolder.DownloadListener2 callback, Context context) {
        this.holder = holder;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (reported) {
            return;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            reported = true;
            callback.onCookie(cookie);
        }
    }
}
