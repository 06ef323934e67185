/*
 * Declares the contract for one page view that a BrowserTab hands out through getCurrentChild and
 * getViewList. It covers loading by URL, headers, POST body or base-URL data, navigation, saving
 * and restoring state in a Bundle, scale and zoom, find, capture, printing, JavaScript bridging
 * and media pause states. Results that take time come back through callbacks shared with
 * BrowserTab, BitmapCallback and BitmapCaptureCallback, or through its own PrintAdapterCallback.
 */
package app.browser.web;

import unnamed.MediaPlaybackController;
import unnamed.SettingsDelegate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;

import com.norvanex.modulewebbase.WebSettingsBridge;

import java.util.ArrayList;
import java.util.Map;

public interface WebViewWrapper {
    void loadUrl(String url);

    /**
     * Has the same URL-plus-headers shape as BrowserTab.addWeb(url, extraHeaders), though that
     * method returns an Object.
     */
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void destory();

    void saveMyState(Bundle bundle);

    void restoreMyState(Bundle bundle);

    SettingsDelegate getMySetting();

    /**
     * Takes the request body as a byte array rather than a string.
     */
    void postUrl(String url, byte[] data);

    void pause();

    String getUserAgentString();

    float getScale();

    void setScale(float scale);

    void resumeCurrent(AlphaAnimation alphaAnimation, BrowserView browserHost);

    Bitmap getBitMapByCache(String url);

    HitTestData getMyHitTestResult();

    void captureLongBitmapAsync(BrowserTab.BitmapCallback callback);

    void onResume();

    void stopLoading();

    void destroyDrawingCache();

    void scrollTo(int x, int y);

    int getHeight();

    boolean getIsPcViewPort();

    boolean isStatus_indongjie();

    /**
     * Returns a float while getScrollY returns an int, so callers that combine the two must
     * convert.
     */
    float getMyScrollX();

    int getScrollY();

    boolean canWebGoForward();

    void goForward();

    void reload();

    void setDayOrNight(boolean isDayMode);

    int getContentHeight();

    int getProgress();

    void setTextZoom(int textZoom);

    void setInitialScale(int scale);

    void setVisibility(int visibility);

    String getTitle();

    void clearHistory();

    void setDrawingCacheEnabled(boolean enabled);

    void clearMatches();

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);

    void captureBitmap(BrowserTab.BitmapCaptureCallback callback, int mode);

    void captureBitmapAsync(BrowserTab.BitmapCallback callback);

    boolean getIsTop();

    Bitmap getFavicon();

    void setFindListener(FindResultListener findResultListener);

    int getCore();

    void setLoadsImagesAutomatically(boolean loadsImages);

    String getUrl();

    void setStatus_indongjiewithmusic(boolean pause);

    void clearCache(boolean includeDiskFiles);

    void freeMemory();

    void findAllAsync(String query);

    void findNext(boolean forward);

    void setStatus_indongjie(boolean pause);

    String getOriginalUrl();

    void setViewportMode(boolean isPcViewPort);

    boolean canGoBack();

    MediaPlaybackController getVideoview();

    void onPauseJustVideo(boolean justVideo);

    void cleatAdNum();

    void addAdNum();

    void saveWebArchive(String filename);

    /**
     * BrowserTab exposes cleatAdNum and addAdNum but not this getter.
     */
    int getAdNum();

    String getRealUrl();

    void setVerticalScrollBarEnabled(boolean enabled);

    void setTitle(String title);

    /**
     * The adapter comes back through PrintAdapterCallback rather than as a return value, whereas
     * BrowserTab.printPdf hands over an InputStream.
     */
    void createPrintDocumentAdapter(String documentName, PrintAdapterCallback callback);

    void setWebViewTransport(BrowserTab smartWebView, Object transport);

    /**
     * An overload beside canWebGoForward that takes a list of Objects.
     */
    boolean canGoForward(ArrayList<Object> list);

    String getOutUrl(String terminalUrl);

    String getWebkey();

    interface PrintAdapterCallback {
        void onAdapterReady(android.print.PrintDocumentAdapter adapter);
    }

    void setTrueouchByUser(boolean touchByUser);

    boolean onInterceptTouchEvent(MotionEvent ev);

    void loadJs(String script);

    /**
     * historyUrl is a String here but an Object in BrowserTab.loadDataWithBaseURL.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
