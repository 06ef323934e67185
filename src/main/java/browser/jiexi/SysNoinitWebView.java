/*
 * A WebView with two ways to apply one shared block of settings: initWebViewSettings2 sets only
 * the WebSettings, while initWebViewSettings also installs a chrome client and a WebViewClient.
 * The chrome client silently cancels JavaScript alerts and copies each page title it receives into
 * the view's own title field. getTitle falls back from the WebView's own title to that stored
 * title and finally to the current URL, so callers get some label even when a page reports no
 * title. loadJs runs script only when called on the main thread.
 */
package browser.jiexi;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.AppSettings;
import unnamed.BaseChromeClient;

public class SysNoinitWebView extends WebView {
    public SysNoinitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SysNoinitWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SysNoinitWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SysNoinitWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public SysNoinitWebView(Context context) {
        super(context);
    }

    /**
     * The field starts empty, and getTitle skips it until a title has been received or set.
     */
    String title = "";

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * For example, a page with no title gives an empty super title and an empty stored title, so
     * the URL is returned. getUrl may itself be null before anything has loaded.
     */
    @Override
    public String getTitle() {
        if (!TextUtils.isEmpty(super.getTitle())) {
            return super.getTitle();
        } else {
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return getUrl();
    }

    /**
     * Applies the same settings as initWebViewSettings but leaves any chrome and view clients
     * already set in place.
     */
    public void initWebViewSettings2() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);

        webSetting.setSavePassword(true);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAllowFileAccess(true);

        webSetting.setDatabaseEnabled(true);


        // File URLs may load, but scripts in them may not read other file URLs or content from any
        // other origin.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);


        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);

        webSetting.setNeedInitialFocus(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDefaultFontSize(16);
        webSetting.setMinimumFontSize(12);

        webSetting.setGeolocationEnabled(true);
        // One app cache directory serves as both the geolocation path and the database path.
        String dir = AppSettings.getInstance().getCacheDirPath(this.getContext());

        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationDatabasePath(dir);

        webSetting.setDatabasePath(dir);
        this.requestFocus();

        webSetting.setSupportZoom(true);
        webSetting.setDisplayZoomControls(false);


    }

    public void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);

        webSetting.setSavePassword(true);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAllowFileAccess(true);

        webSetting.setDatabaseEnabled(true);


        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);


        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);

        webSetting.setNeedInitialFocus(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDefaultFontSize(16);
        webSetting.setMinimumFontSize(12);

        webSetting.setGeolocationEnabled(true);
        String dir = AppSettings.getInstance().getCacheDirPath(this.getContext());

        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationDatabasePath(dir);

        webSetting.setDatabasePath(dir);
        this.requestFocus();

        webSetting.setSupportZoom(true);
        webSetting.setDisplayZoomControls(false);
        this.setWebChromeClient(new BaseChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancelling the alert and returning true tells the WebView it was handled, so no
                // dialog appears and the page's script continues as if the alert had been
                // dismissed.
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                ((SysNoinitWebView) view).setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load every navigation itself instead of handing
                // it to another app.
                return false;
            }


        });
    }

    public void loadJs(String js) {
        // Calls from other threads are dropped without any error, and the result callback discards
        // the value the script returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            evaluateJavascript(js, value -> {
            });
    }
}
