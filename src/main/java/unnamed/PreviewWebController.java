/*
 * Wraps a web view that is created asynchronously and forwards navigation, script, settings,
 * visibility and listener calls to it. The view is either a GeckoTabView or a system web view
 * adapter. The webView field stays null until a ready callback sets it, so each forwarding method
 * checks it first. Until then they do nothing, or return false, an empty string or null. In the
 * three-argument constructor, the ready callback attaches the view to the decor view when one is
 * given and then hands this controller to the caller's Callback2.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.HashMap;

public final class PreviewWebController {

    public interface Callback2 {
        void onCreated(PreviewWebController controller);
    }

    /**
     * Null until the engine reports ready. Every other method forwards to this view.
     */
    public BrowserWebView webView;
    /**
     * Set only by the five-argument constructor, from WebViewType; the three-argument constructor
     * leaves it at 0.
     */
    public int state;

    /**
     * Always uses GeckoTabView. The view is added to decorView only when decorView is non-null,
     * and callback runs after that step, so it can already use getView.
     */
    public PreviewWebController(Context ctx, ViewGroup decorView, Callback2 callback) {
        new GeckoTabView(ctx, new GeckoTabView.ReadyCallback() {
            @Override
            public void onReady(GeckoTabView tabView) {
                webView = tabView;
                if (decorView != null) {
                    decorView.addView(webView.getView());
                }
                callback.onCreated(PreviewWebController.this);
            }
        });
    }

    public PreviewWebController(Context ctx, ViewGroup decorView, Callback2 callback, boolean useSysWebView, Object extra) {
        // useSysWebView picks the engine; the Gecko branch also sets the global
        // GeckoFlags.geckoSelected flag before the view is created.
        if (useSysWebView) {
            new SysWebViewAdapter(ctx, new SysWebViewReadyCallback(this, decorView, callback));
            state = WebViewType.SYSWEBVIEW.getState();
        } else {
            GeckoFlags.geckoSelected = true;
            state = WebViewType.GECKOVIEW.getState();
            new GeckoTabView(ctx, new GeckoViewReadyCallback(this, decorView, callback));
        }
    }

    public final void addJsInterface(Object jsBridge, String key) {
        if (webView != null) {
            webView.addJavascriptInterface(jsBridge, key);
        }
    }

    public final boolean canGoBack() {
        if (webView == null) {
            return false;
        } else {
            return webView.canGoBack();
        }
    }

    public final void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    public final void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    /**
     * Returns null before the view is ready, so callers must check before changing settings.
     */
    public final SettingsDelegate getSettings() {
        if (webView == null) {
            return null;
        } else {
            return webView.getSettings();
        }
    }

    /**
     * Returns an empty string rather than null before the view is ready.
     */
    public final String getTitle() {
        if (webView == null) {
            return "";
        } else {
            return webView.getTitle();
        }
    }

    public final String getUrl() {
        if (webView == null) {
            return "";
        } else {
            return webView.getUrl();
        }
    }

    public final View getView() {
        if (webView == null) {
            return null;
        } else {
            return webView.getView();
        }
    }

    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Same as evaluateJavascript with no result callback.
     */
    public final void runJavascript(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    public final void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public final void loadUrlWithHeaders(String url, HashMap<String, String> headers) {
        if (webView != null) {
            webView.loadUrlWithHeaders(url, headers);
        }
    }

    public final void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public final void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public final void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /** The floating mode: the page goes on in the main screen's floating window. */
    public final void gotoDefault() {
        // Posts two events in order: first one that adds a tab for the current URL, which is empty
        // if the view is not ready, then one that asks for the floating view with an empty
        // payload.
        EventDispatcher.getDefault().post(new com.norvanex.modulebase.events.HomeActivityEvent(
                com.norvanex.modulebase.events.HomeActivityEvent.Type.TOURLADDTAB, getUrl()));
        EventDispatcher.getDefault().post(new com.norvanex.modulebase.events.HomeActivityEvent(
                com.norvanex.modulebase.events.HomeActivityEvent.Type.FLOATVIEW, ""));
    }

    public final void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public final void applyMode(int mode) {
        if (webView != null) {
            // mode is passed straight to setOverScrollMode, so it takes the View over-scroll
            // constants.
            webView.setOverScrollMode(mode);
        }
    }

    public final void setNightMode(boolean isNight) {
        if (webView != null) {
            webView.setDayOrNight(isNight);
        }
    }

    public final void setVisibility2(int visibility) {
        if (webView != null) {
            // Changes the visibility of the wrapped view only, not of the decor view it may sit
            // in.
            webView.getView().setVisibility(visibility);
        }
    }

    public final void setWebClient(WebChromeClient2 client2) {
        if (webView != null) {
            // The client is installed as the session listener of the wrapped view.
            webView.setSessionListener(client2);
        }
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        if (webView != null) {
            webView.setOnLongClickListener(longClickListener);
        }
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        if (webView != null) {
            webView.setOnTouchListener(touchListener);
        }
    }

    public final void setListener(DefaultTaskListener listener) {
        if (webView != null) {
            webView.setWebLoadListener(listener);
        }
    }

}
