package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Home page of a user-set home address (anything but the built-in homepage): the page at url
 * filling the home screen. createFragmentForUrl fills the fields.
 */
public class BaseFragment2 extends HomeFragment2 {
    public long loadStartTime;
    public String url = "";
    /** True when the address came in as a bundled page ("https://m/..."), now read from file://. */
    public boolean fromExternal;
    public boolean firstLoad = true;
    public int lastPosition = -1;
    public boolean allowRefresh = true;
    public String title = "";
    public boolean loaded;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            webView = new WebView(inflater.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(fromExternal);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String pageUrl) {
                    loaded = true;
                    firstLoad = false;
                    title = view.getTitle();
                }
            });
            rootView = webView;
        }
        if (!loaded && allowRefresh) {
            loadStartTime = System.currentTimeMillis();
            webView.loadUrl(url);
        }
        return rootView;
    }

    /** The page has none of the grid home's views. */
    @Override
    public void initViews() {
    }
}
