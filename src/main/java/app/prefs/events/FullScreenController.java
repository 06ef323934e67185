/*
 * Wraps a page view that is created asynchronously and forwards page operations to it. Each
 * constructor builds either a SysWebViewAdapter or a TabState. When its callback fires, the view
 * is stored in webView, added to the given container, and the listener is told. Until then webView
 * is null, and most forwarding methods do nothing or return a fallback such as false, 0, null or
 * an empty string. viewType records which engine kind the six-argument constructor chose.
 */
package app.prefs.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import core.CoreType;

import app.browser.web.ActionKeys;

import app.jsbridge.PageTransitionHelper;

import app.web.FeatureFlags;

import com.norvanex.modulewebbase.WebSettingsBridge;

import com.norvanex.modulewebsys.view.SysWebViewAdapter;

import custom.DataManager;
import custom.TabState;

import java.util.HashMap;

import webclient.FileChooserParams;
import webclient.FullscreenController;
import webclient.PageEventListener;

public class FullScreenController {
    /**
     * Called only after the view has been stored and added to the container, so the listener can
     * use the forwarding methods at once.
     */
    public interface PreviewLoadListener {   //内部接口，回调作用
        void onCreated(FullScreenController fullScreenController);
    }

    /**
     * Set synchronously by the six-argument constructor, before the view exists; the
     * three-argument constructor leaves it at 0.
     */
    private int viewType;

    /**
     * Stays null until a creation callback assigns the TabState or SysWebViewAdapter.
     */
    FileChooserParams webView;
    public static boolean enabled;

    /**
     * Always builds a TabState and never sets viewType. A null tabState shows an error dialog and
     * the listener is not called.
     */
    public FullScreenController(Context context, ViewGroup viewGroup, PreviewLoadListener previewLoadListener) {
        new TabState(context, new TabState.TabListener() {
            @Override
            public void onTabCreated(TabState tabState) {
                if (tabState == null) {
                    PageTransitionHelper.showErrorDialog(context);
                    return;
                }
                webView = tabState;
                try {
                    // Any exception here is swallowed, so the view is still attached and the
                    // listener still notified.
                    webView.getSettings().setDomStorageEnabled(false);
                } catch (Exception ex) {
                }
                if (viewGroup != null)
                    viewGroup.addView(webView.getView());
                if (previewLoadListener != null)
                    previewLoadListener.onCreated(FullScreenController.this);
            }
        }, null);

    }

    public FullScreenController(Context context, ViewGroup viewGroup, PreviewLoadListener previewLoadListener,
                                boolean preferSystem) {
        // Passes standard as true.
        this(context, viewGroup, previewLoadListener, preferSystem, true);
    }

    public FullScreenController(Context context, ViewGroup viewGroup, PreviewLoadListener previewLoadListener,
                                boolean preferSystem, boolean standard) {
        // Passes the name "unknow".
        this(context, viewGroup, previewLoadListener, preferSystem, standard, "unknow");
    }

    public FullScreenController(Context context, ViewGroup viewGroup, PreviewLoadListener previewLoadListener,
                                boolean preferSystem, boolean standard, String name) {
        // The system adapter is used only when preferSystem is true and the chrome core flag is
        // off. viewType is set right away, while the view arrives later through onBind.
        if (preferSystem && !FeatureFlags.isChromeCoreEnabled()) {
            new SysWebViewAdapter(context, new SysWebViewAdapter.AttachCallback() {
                @Override
                public void onBind(SysWebViewAdapter web) {
                    webView = web;
                    // Added with MATCH_PARENT width and height, while the three-argument
                    // constructor adds it with the container's default layout params.
                    if (viewGroup != null)
                        viewGroup.addView(webView.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    if (previewLoadListener != null)
                        previewLoadListener.onCreated(FullScreenController.this);
                }
            });
            viewType = CoreType.SYSWEBVIEW.getState();
            return;
        }


        // Priority order: sync flag gives GECKOVIEW, then chrome core gives CHROMEVIEW, otherwise
        // SYSWEBVIEW. Example: preferSystem true with chrome core on skips the block above and
        // gets CHROMEVIEW unless the sync flag is set.
        if (DataManager.enableSyncFlag())
            viewType = CoreType.GECKOVIEW.getState();
        else if (FeatureFlags.isChromeCoreEnabled())
            viewType = CoreType.CHROMEVIEW.getState();
        else
            viewType = CoreType.SYSWEBVIEW.getState();

        new TabState(context, new TabState.TabListener() {
            @Override
            public void onTabCreated(TabState tabState) {
                webView = tabState;
                // Null settings are skipped by this check, where the three-argument constructor
                // catches exceptions instead.
                if (webView.getSettings() != null) {
                    webView.getSettings().setDomStorageEnabled(false);
                }
                if (viewGroup != null)
                    viewGroup.addView(webView.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                if (previewLoadListener != null)
                    previewLoadListener.onCreated(FullScreenController.this);
            }
        }, null);
    }

    public void evaluateScript(String script) {
        if (webView != null)
            webView.evaluateJavascript(script, null);
    }

    public void openUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadUrlWithHeaders(String url, HashMap<String, String> headers) {
        if (webView != null) {
            webView.loadUrlWithHeaders(url, headers);
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
            // paused changes only when a view exists, so pause before creation leaves isPaused
            // false.
            paused = true;
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
            paused = false;
        }
    }

    private boolean paused;

    /** True between pause() and the next resume(). */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Before the view exists the runnable is dropped and never runs.
     */
    public void runDelayed(Runnable runnable, int delayMillis) {
        if (webView != null) {
            webView.postDelayed(runnable, delayMillis);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void saveArchive(String path) {
        if (webView != null) {
            webView.saveWebArchive(path);
        }
    }

    public void scrollTo(int x, int y) {
        if (webView != null) {
            webView.scrollTo(x, y);
        }
    }

    public void setRenderMode(int mode) {
        if (webView != null) {
            webView.setRenderMode(mode);
        }
    }

    public void setNightMode(boolean dark) {
        if (webView != null) {
            webView.setDayOrNight(dark);
        }
    }

    public void setWebViewClient(PageEventListener viewClient) {
        if (webView != null) {
            webView.setWebViewClient(viewClient);
        }
    }

    public void setCallback(ActionKeys bloothWebviewCallback) {
        if (webView != null) {
            webView.setCallback(bloothWebviewCallback);
        }
    }

    public void setFlag(boolean use) {
        if (webView != null) {
            webView.setFlag(use);
        }
    }

    /**
     * Changes the visibility of the view from getView, the one added to the container.
     */
    public void setVisibility2(int visibility) {
        if (webView != null) {
            webView.getView().setVisibility(visibility);
        }
    }

    public void setChromeClient(FullscreenController fullscreenController) {
        if (webView != null) {
            webView.setChromeClient(fullscreenController);
        }
    }

    /**
     * Makes the same setWebViewClient call as setWebViewClient.
     */
    public void setTouchClient(PageEventListener pageEventListener) {
        if (webView != null) {
            webView.setWebViewClient(pageEventListener);
        }
    }

    /**
     * Empty body; tearing down the view goes through destroy.
     */
    public void release() {
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void addJsInterface(Object jsInterface, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(jsInterface, name);
        }
    }

    public boolean canGoBack() {
        if (webView == null)
            return false;
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        if (webView != null) {
            return webView.canGoForward();
        }
        return false;
    }

    public boolean dispatchEvent(FileChooserParams.Event event) {
        if (webView != null) {
            return webView.dispatchEvent(event);
        }
        return false;
    }

    public void clearCacheData() {
        if (webView != null) {
            webView.clearCacheData();
        }
    }

    /**
     * Empty body; offTheRecord has no effect.
     */
    public void setPrivacy(boolean offTheRecord) {
    }

    public void clearSessionData() {
        if (webView != null) {
            webView.clearSessionData();
        }
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    public void resumeTimers() {
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    public void evaluateJsWithCallback(String js, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(js, callback);
        }
    }

    public void freeMemory() {
        if (webView != null) {
            webView.freeMemory();
        }
    }

    public View getInnerView() {
        if (webView == null) {
            return null;
        }
        return webView.getInnerView();
    }

    /**
     * Holds the value chosen at construction, or 0 after the three-argument constructor.
     */
    public int getViewType() {
        return viewType;
    }

    public Object getWebEngine() {
        return webView.getWebEngine();
    }

    /**
     * Returns the vertical scroll offset only, or 0 before the view exists.
     */
    public int getScrollOffset() {
        if (webView != null) {
            return webView.getScrollY();
        }
        return 0;
    }

    public WebSettingsBridge getWebSettings() {
        if (webView == null) {
            return null;
        }
        return webView.getSettings();
    }

    public String getTitle() {
        if (webView != null) {
            return webView.getTitle();
        }
        // Returns an empty string both when there is no view and when the title is empty.
        return "";
    }


    public String getUrl() {
        if (webView == null) {
            return "";
        }
        return webView.getUrl();
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (webView != null) {
            webView.setOnLongClickListener(onLongClickListener);
        }
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        if (webView != null) {
            webView.setOnTouchListener(onTouchListener);
        }

    }

    /**
     * Returns the same view that the constructors added to the container; getInnerView asks the
     * wrapper for its inner view instead.
     */
    public View getContentView() {
        if (webView == null) {
            return null;
        }
        return webView.getView();
    }

    public void back() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void forward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    /**
     * Always false, whatever the view.
     */
    public boolean isSupported() {
        return false;
    }

    /** Draws the page into a bitmap; false when there is no page view. */
    public boolean captureBitmap(FileChooserParams.CaptureCallback callback) {
        return webView != null && webView.captureScreenshot(callback);
    }

    public boolean isPageLoading() {
        if (webView == null)
            return false;
        // False before the view exists, as for isReady.
        return webView.isLoading();
    }

    public boolean isReady() {
        if (webView != null) {
            return webView.isReady();
        }
        return false;
    }

    public void loadData(String baseUrl, String data, String contentType, String encoding, Object object) {
        if (webView != null) {
            // The last argument is passed through unchanged as the fifth parameter.
            webView.loadDataWithBaseURL(baseUrl, data, contentType, encoding, object);
        }
    }
}
