package custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import app.browser.delegate.FullScreenSessionDelegate;
import app.browser.web.ActionKeys;

import com.norvanex.modulewebbase.WebSettingsBridge;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.HashMap;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.TabSession;

import webclient.FileChooserParams;
import webclient.FullscreenController;
import webclient.PageEventListener;

/**
 * The Gecko page view of FullScreenController (extension popups, previews): a GeckoView showing a
 * TabSession of the app's runtime. The listener gets it once the session is open.
 */
public class TabState implements FileChooserParams {

    public interface TabListener {
        void onTabCreated(TabState tabState);
    }

    public final Context context;
    public final GeckoView view;
    public final TabSession session;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageEventListener client;
    private FullscreenController chromeClient;
    private boolean loading;
    private boolean canGoBack;
    private boolean canGoForward;
    private boolean restored;

    /** settings null: the runtime's defaults. */
    public TabState(Context context, TabListener listener, GeckoSessionSettings settings) {
        this.context = context;
        this.view = new GeckoView(context);
        this.session = settings == null ? new TabSession() : new TabSession(settings);
        session.setNavigationDelegate(new GeckoSession.NavigationDelegate() {
            @Override
            public void onLocationChange(@NonNull GeckoSession s, String url, java.util.List<GeckoSession.PermissionDelegate.ContentPermission> perms, Boolean hasUserGesture) {
                session.setUri(url);
            }

            @Override
            public void onCanGoBack(@NonNull GeckoSession s, boolean value) {
                canGoBack = value;
            }

            @Override
            public void onCanGoForward(@NonNull GeckoSession s, boolean value) {
                canGoForward = value;
            }
        });
        session.setProgressDelegate(new GeckoSession.ProgressDelegate() {
            @Override
            public void onPageStart(@NonNull GeckoSession s, @NonNull String url) {
                loading = true;
                if (client != null) {
                    client.onPageStarted(TabState.this, url, null);
                }
            }

            @Override
            public void onPageStop(@NonNull GeckoSession s, boolean success) {
                loading = false;
                if (client != null) {
                    client.onPageFinished(TabState.this, getUrl());
                }
            }

            @Override
            public void onProgressChange(@NonNull GeckoSession s, int progress) {
                session.setProgress(progress);
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(TabState.this, progress);
                }
            }
        });
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        session.open(runtime);
        view.setSession(session);
        session.setView(view);
        if (listener != null) {
            listener.onTabCreated(this);
        }
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getInnerView() {
        return view;
    }

    @Override
    public Object getWebEngine() {
        return session;
    }

    @Override
    public WebSettingsBridge getSettings() {
        final GeckoSessionSettings settings = session.getSettings();
        return new WebSettingsBridge() {
            @Override
            public void setJavaScriptEnabled(boolean enabled) {
            }

            @Override
            public void setUserAgentString(String agent) {
                settings.setUserAgentOverride(agent);
            }

            @Override
            public void setDomStorageEnabled(boolean enabled) {
            }

            @Override
            public void setAllowFileAccess(boolean allow) {
            }

            @Override
            public void setCacheEnabled(boolean enabled) {
            }

            @Override
            public boolean isDesktopMode() {
                return settings.getUserAgentMode() == GeckoSessionSettings.USER_AGENT_MODE_DESKTOP;
            }

            @Override
            public String getUserAgentString() {
                return settings.getUserAgentOverride();
            }

            @Override
            public void setLoadsImagesAutomatically(boolean load) {
            }

            @Override
            public void setTextZoom(int zoom) {
            }
        };
    }

    @Override
    public void loadUrl(String url) {
        session.loadUri(url);
    }

    @Override
    public void loadUrlWithHeaders(String url, HashMap<String, String> headers) {
        session.load(new GeckoSession.Loader().uri(url).additionalHeaders(headers));
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, Object historyUrl) {
        session.loadUri("data:" + mimeType + ";charset=" + encoding + "," + android.net.Uri.encode(data));
    }

    /** The script runs as a javascript: load in the page; Gecko hands no result back. */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        session.loadUri("javascript:" + script);
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    @Override
    public void addJavascriptInterface(Object jsInterface, String name) {
    }

    @Override
    public void setChromeClient(FullscreenController chromeClient) {
        this.chromeClient = chromeClient;
        session.setContentDelegate(new FullScreenSessionDelegate(this, context, chromeClient, view));
    }

    @Override
    public void setWebViewClient(PageEventListener client) {
        this.client = client;
    }

    @Override
    public void setRenderMode(int mode) {
    }

    @Override
    public void setDayOrNight(boolean isDay) {
    }

    @Override
    public void setFlag(boolean use) {
    }

    @Override
    public boolean dispatchEvent(Event event) {
        return false;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        view.setOnTouchListener(listener);
    }

    @Override
    public void postDelayed(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void scrollTo(int x, int y) {
        view.scrollTo(x, y);
    }

    @Override
    public int getScrollY() {
        return view.getScrollY();
    }

    @Override
    public String getTitle() {
        return session.getTitle();
    }

    @Override
    public String getUrl() {
        return session.getUri();
    }

    @Override
    public boolean canGoBack() {
        return canGoBack;
    }

    @Override
    public boolean canGoForward() {
        return canGoForward;
    }

    @Override
    public void goBack() {
        session.goBack();
    }

    @Override
    public void goForward() {
        session.goForward();
    }

    @Override
    public void reload() {
        session.reload();
    }

    @Override
    public void stopLoading() {
        session.stop();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isReady() {
        return session.isOpen();
    }

    @Override
    public void saveWebArchive(String path) {
    }

    @Override
    public void onPause() {
        session.setActive(false);
    }

    @Override
    public void onResume() {
        session.setActive(true);
    }

    @Override
    public void resumeTimers() {
    }

    @Override
    public void clearHistory() {
        session.purgeHistory();
    }

    @Override
    public void clearCacheData() {
    }

    @Override
    public void clearSessionData() {
    }

    @Override
    public void freeMemory() {
    }

    @Override
    public void destroy() {
        view.releaseSession();
        session.close();
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
    }

    @Override
    public void clearAnimation() {
        view.clearAnimation();
    }

    @Override
    public boolean captureScreenshot(CaptureCallback callback) {
        view.capturePixels().accept(bitmap -> callback.onCapture(bitmap));
        return true;
    }

    @Override
    public void clearFocus() {
        view.clearFocus();
    }

    @Override
    public void setDownloadListener(android.webkit.DownloadListener listener) {
    }

    @Override
    public void setCallback(ActionKeys callback) {
    }

    @Override
    public boolean isIncognito() {
        return session.getSettings().getUsePrivateMode();
    }

    @Override
    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    @Override
    public void clearSslPreferences() {
    }
}
