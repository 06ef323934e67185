package webclient;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

import com.norvanex.modulewebbase.WebSettingsBridge;

import java.util.HashMap;

/**
 * An engine's page view as the page callbacks and FullScreenController see it (the system web view adapter and the
 * Gecko tab implement it).
 */
public interface FileChooserParams {

    /** An input event handed on to the page. */
    interface Event {
    }

    interface CaptureCallback {
        void onCapture(Bitmap bitmap);
    }

    View getView();

    View getInnerView();

    Object getWebEngine();

    WebSettingsBridge getSettings();

    void loadUrl(String url);

    void loadUrlWithHeaders(String url, HashMap<String, String> headers);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, Object historyUrl);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object jsInterface, String name);

    void setChromeClient(FullscreenController chromeClient);

    void setWebViewClient(PageEventListener client);

    void setRenderMode(int mode);

    void setDayOrNight(boolean isDay);

    void setFlag(boolean use);

    boolean dispatchEvent(Event event);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void postDelayed(Runnable runnable, int delayMillis);

    void scrollTo(int x, int y);

    int getScrollY();

    String getTitle();

    String getUrl();

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void reload();

    void stopLoading();

    boolean isLoading();

    boolean isReady();

    void saveWebArchive(String path);

    void onPause();

    void onResume();

    void resumeTimers();

    void clearHistory();

    void clearCacheData();

    void clearSessionData();

    void freeMemory();

    void destroy();

    /** The page's full-screen view, or null. */
    View getCustomView();

    void setCacheEnabled(boolean enabled);

    void clearAnimation();

    /** Hands a capture of the page to the callback; false when none could be taken. */
    boolean captureScreenshot(CaptureCallback callback);

    void clearFocus();

    void setDownloadListener(android.webkit.DownloadListener listener);

    void setCallback(app.browser.web.ActionKeys callback);

    boolean isIncognito();

    void setBackgroundColor(int color);

    void clearSslPreferences();
}
