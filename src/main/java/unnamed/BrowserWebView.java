/*
 * Declares what the browser needs from a web view engine, so callers can drive any implementation
 * through one type: loading and navigation, history, JavaScript bridging and evaluation, cookies,
 * cache and memory, pause and resume, scrolling, day or night styling, and hooks for load, client
 * and session listeners.
 */
package unnamed;

import android.view.View;
import android.webkit.ValueCallback;

import java.util.HashMap;

public interface BrowserWebView {
    void setWebLoadListener(DefaultTaskListener webLoadListener);

    void loadUrl(String url);

    String getTitle();

    String getUrl();

    void setOverScrollMode(int overScrollMode);

    /**
     * Takes the extra request headers as a map from header name to value.
     */
    void loadUrlWithHeaders(String url, HashMap<String, String> hashMap);

    void freeMemory();

    void addJavascriptInterface(Object jsInterface, String name);

    SettingsDelegate getSettings();

    void setCookie(String url, String value);

    void setJavaScriptEnabled(boolean b);

    boolean canGoBack();

    boolean canGoForward();

    void clearCache();

    void setWebViewClient(ContentListener xwalkClient);

    void goBack();

    void goForward();

    void clearHistory();

    void destroy();

    void onResume();

    void pauseTimers();

    void resumeTimers();

    boolean setClient(WebViewCallbacks.ClientDelegate client);

    void setOnLongClickListener(View.OnLongClickListener longClickListener);

    void onPause();

    Object getObject();

    void postDelayed(Runnable postDelayedAction, int i);

    void setSessionListener(WebChromeClient2 webChromeClient2Delegate);

    boolean isLoading();

    boolean isSecureConnection();

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    void setDayOrNight(boolean isDay);

    void evaluateJavascript(String str, ValueCallback<String> stringValueCallback);

    void scrollTo(int x, int y);

    int getScrollY();

    void saveWebArchive(String fileName);

    void reload();

    /**
     * Returns the Android View that the caller adds to its layout.
     */
    View getView();

    void stopLoading();
}
