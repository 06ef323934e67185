/*
 * Adapts one GeckoView TabSession to the app's WebViewWrapper and WebHost tab interfaces, so the
 * browser can drive a Gecko page through the same calls it uses for other engines. The constructor
 * creates the session, adds it to the static TabSessionManager list, and either attaches it to the
 * inner view at once or defers that by 1.5 seconds. Scripts and long-press actions travel as JSON
 * messages over web-extension ports. evaluateJavascript results come back through a per-request
 * callback map that deliverJsResult drains onto the application handler. Pause, resume, suspend
 * and destroy paths toggle the session's active state and its extension tab activity, and
 * thumbnails are kept in a three-entry cache keyed by page URI.
 */
package com.norvanex.modulewebgecko;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebbase.WebDelegate;
import com.norvanex.modulewebgecko.media.MediaNotificationController;
import com.norvanex.modulewebgecko.media.MediaNotificationService;

import custom.YjWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.StorageController;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.GeckoViewPrintDocumentAdapter;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.BrowserBridge;
import app.browser.web.BrowserView;
import unnamed.BrowserUtils;
import unnamed.DelayedPostRunnable;
import unnamed.EventDispatcher;
import app.browser.web.FindResultListener;
import app.browser.web.HitTestData;
import unnamed.MediaPlaybackController;
import unnamed.MediaSessionDelegate;
import unnamed.MediaSessionListener;
import unnamed.NeverEqualPolicy;
import unnamed.PlayerManager;
import unnamed.PreloadTask;
import unnamed.PrintJobLauncher;
import unnamed.SelectionActionModeCallback;
import custom.TabSessionManager;
import unnamed.SettingsDelegate;
import unnamed.ThrowingConsumer;
import unnamed.TitleSupplier;
import unnamed.UserAgentManager;
import app.browser.web.BrowserTab;
import app.browser.web.WebHost;
import app.browser.web.WebViewWrapper;
import unnamed.WebViewType;

public final class GeckoWebEngine implements
        WebViewWrapper,
        WebHost {

    /**
     * Guards ports and pendingMessages; sendToExtension and destory take it before they read or
     * change either list.
     */
    public final Object portLock = new Object();
    /**
     * Connected extension ports in the order they were added; getFirstPort hands out the last
     * element, so the newest port receives messages.
     */
    public final ArrayList<WebExtension.Port> ports = new ArrayList<>();
    /**
     * Messages held while no port is connected; sendToExtension caps them at 64 and drops the
     * oldest first.
     */
    public final ArrayList<JSONObject> pendingMessages = new ArrayList<>();

    /**
     * Source of evaluateJavascript request ids; incrementAndGet starts them at 1, so the local
     * value -1 there can mean that no callback was registered.
     */
    public final AtomicLong requestCounter = new AtomicLong();
    /**
     * Pending script callbacks by request id, locked on the map itself; each entry is removed on
     * its first delivery, whether that is a reply or the 8 second timeout.
     */
    public final HashMap<Long, ValueCallback<String>> callbacks = new HashMap<>();

    public int counterP = 0;
    public int counterQ = 0;
    public int counterR = 0;
    public int counterS = 0;
    public int counterT = 0;
    public int counterU = 0;
    public int counterV;
    public int counterW;
    public int counterX;
    public int counterY;
    /**
     * Read by getIsTop, where any value under 10 counts as the top of the page.
     */
    public int scrollDepth = 0;
    public final PlayerManager videoHolder;
    public WebDelegate controller;
    public final GeckoInnerWeb geckoView;
    public final TabSession session;

    /**
     * Navigation flags returned by canGoBack, canGoForward and canWebGoForward without asking the
     * session; no method in this class assigns them.
     */
    public boolean canForward;
    public boolean canBack;

    /**
     * Current find-in-page text; findAllAsync sets it, findNext searches for it and clearMatches
     * resets it to null.
     */
    public String findQuery;
    /**
     * Copied from the constructor's reloadOnRestart; when true, resuming a session that is no
     * longer open reopens it on the runtime and reloads its URI.
     */
    public boolean openOnResume = true;
    /**
     * Set by the pause paths and by onPauseJustVideo, and reported by isStatus_indongjie.
     */
    public boolean paused;
    public GeckoSession.HistoryDelegate.HistoryList historyList;

    public boolean userTouched = false;

    public SelectionActionModeCallback selectionHelper;

    /**
     * Written to the bundle by saveMyState under the key cache, and preferred over lastUrl by
     * restoreSession.
     */
    public GeckoSession.SessionState savedState;
    public final Context context;

    public final YjWebView webView;
    /**
     * Millisecond timestamp as a decimal string; it is the key under which the outer view holds
     * this engine while session attachment is deferred.
     */
    public String webKey;

    /**
     * Thumbnails by page URI; the LruCache counts entries, so at most three scaled bitmaps are
     * kept and the least recently used one is evicted.
     */
    public final LruCache<String, Bitmap> bitmapCache = new LruCache<>(3);
    public MediaNotificationController mediaController;
    public FindResultListener findListener;
    /**
     * Set by suspendSession once the session is closed and cleared by restoreSession; each of
     * those methods returns at once if the flag already has its target value.
     */
    public boolean closed = false;
    /**
     * URI captured at suspension; restoreSession reloads it when no saved state exists.
     */
    public String lastUrl = null;

    public GeckoWebEngine(YjWebView webView, Context context, boolean reloadOnRestart
            , GeckoSessionSettings settings) {
        // Video bookkeeping starts with an empty player list and not paused; applyVisibility and
        // the pause methods change it later.
        videoHolder = new PlayerManager();
        videoHolder.players = new ArrayList<>();
        videoHolder.paused = false;

        openOnResume = reloadOnRestart;
        this.webView = webView;
        this.context = context;
        // The inner Gecko view is registered app-wide and pointed back at this engine before any
        // session is attached to it.
        geckoView = (GeckoInnerWeb) webView.getGeckoView();
        BaseApplication.getAppContext().setGeckoView(geckoView);
        // In either of these start-up modes the view is covered until its first paint, which
        // matches the immediate session attachment further down.
        if (AppSettings.getInstance().isSoomMode() || webView.isStartPageNotWait()) {
            YjWebView.coverUntilFirstPaint();
        }
        geckoView.setGeckoWebViewCorol(this);
        // Both branches build the tab session, with null settings giving TabSession's default, and
        // mark it active in the runtime's web-extension controller.
        if (settings == null) {
            this.session = new TabSession(null);
            ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime())
                    .getWebExtensionController().setTabActive(session, true);
        } else {
            this.session = new TabSession(settings);
            ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime())
                    .getWebExtensionController().setTabActive(session, true);
        }
        // Accessibility is switched off for this session when the preference asks for it; a
        // failure is only logged, so construction goes on.
        try {
            if (AppPrefs.isBlockAccessibility()) {
                session.getAccessibility().setFromBrowserAccesible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册到会话列表并设为当前会话
        TabSessionManager registry = (TabSessionManager) ((BrowserView) this.context).getTabManager();
        // TabSessionManager.tabSessions is static and shared by every engine. The indexOf check stops
        // the same session being added twice, and the registry then points at it as current.
        TabSession current = session;
        ArrayList<TabSession> sessions = TabSessionManager.tabSessions;
        int index = sessions.indexOf(current);
        if (index == -1) {
            sessions.add(current);
            index = sessions.size() - 1;
        }
        registry.currentIndex = index;
        registry.activeSession = current;
        // The session is opened on the holder's runtime only when reloadOnRestart is set; the same
        // flag, kept as openOnResume, gates reopening on resume, while restoreSession opens it
        // regardless.
        if (reloadOnRestart)
            session.open((GeckoRuntime) ((BrowserView) context).getWebViewHolder());
        webKey =
                System.currentTimeMillis() + "";
        // The session is attached to the view at once in soom mode or when the start page need not
        // wait; otherwise the engine is parked on the outer view under webKey and a
        // DelayedPostRunnable is posted to run 1500 ms later.
        if (AppSettings.getInstance().isSoomMode()) {
            geckoView.setSession(session);
        } else if (this.webView != null && this.webView.isStartPageNotWait()) {
            geckoView.setSession(session);
        } else {
            webView.setTempKey(webKey, this);
            BaseApplication.getAppContext().getHandler().postDelayed(
                    new DelayedPostRunnable(this, webView, 0), 1500);
        }
        // Scroll events from the session go to a ScrollChangeListener bound to this engine.
        session.setScrollDelegate(new ScrollChangeListener(this));
        MediaSessionDelegate mediaSessionDelegate =
                new MediaSessionDelegate(this);

        // Media session events go through a notification controller whose title and artist come
        // from suppliers bound to this engine; destory clears them again.
        mediaController =
                new MediaNotificationController(this.context, mediaSessionDelegate);
        mediaController.titleSupplier = new TitleSupplier(this);
        mediaController.artistSupplier = new MediaSessionListener(this);
        session.setMediaSessionDelegate(mediaController);

    }

    @Override
    public void captureLongBitmapAsync(BrowserTab.BitmapCallback callback) {
        // The callback is called here only with null, and only when captureLongPic throws.
        try {
            geckoView.captureLongPic();
        } catch (Exception e) {
            callback.onBitmapCaptured(null);
            e.printStackTrace();
        }
    }

    /**
     * With empty text, the third argument is computed in the page from target_to_rules(a).
     * Otherwise the text is quoted and escaped as a string literal. The message is not
     * queued, so it is dropped when no port is connected.
     */
    public void onLongClickScript(int type, String text) {
        GeckoInnerWeb geckoInnerWeb = geckoView;
        try {
            JSONObject message = new JSONObject();
            StringBuilder sb = new StringBuilder();
            sb.append("JSInterface.x5OnlongClick(JSON.stringify(mapdom),");
            sb.append(type);
            if (TextUtils.isEmpty(text)) {
                sb.append(",JSON.stringify(target_to_rules(a)))");
            } else {
                sb.append(",");
                sb.append(JSONObject.quote(text));
                sb.append(")");
            }
            try {
                message.put("type", "LOADJS");
                // The script wrapper receives the last touch point and the view's height and width
                // as strings, in that order, together with the built call.
                message.put("value", BrowserUtils.buildSelectElementScript("" + geckoInnerWeb.touchX, "" + geckoInnerWeb.touchY, "" + geckoInnerWeb.getHeight(), "" + geckoInnerWeb.getWidth(), sb.toString()));
                sendToExtension(message, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void cacheScaledBitmap(String key, Bitmap bitmap) {
        // A null bitmap is ignored, so any earlier thumbnail for the key stays in place.
        if (bitmapCache == null || bitmap == null) return;
        try {
            Matrix m = new Matrix();
            // Both axes shrink to one fifth with filtering, so a 1080 by 2400 capture is stored as
            // 216 by 480.
            float scaleWidth = 0.2f;
            float scaleHeight = 0.2f;
            m.setScale(scaleWidth, scaleHeight);
            Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // put replaces any older thumbnail for the same URI and may evict the least recently
            // used of the three entries.
            bitmapCache.put(key, b);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void captureBitmap(BrowserTab.BitmapCaptureCallback cb, int tag) {
        GeckoInnerWeb innerWeb = geckoView;
        try {
            // Live pixels are captured only when the inner view's parent controller is this
            // engine; otherwise the caller gets the cached thumbnail for the current URI, which
            // may be null.
            boolean isCurrentSession = innerWeb.getParentCtrol() == this;
            if (isCurrentSession) {
                innerWeb.capturePixels().then(new GeckoResult.OnValueListener<Bitmap, Object>() {
                    @Override
                    public GeckoResult<Object> onValue(Bitmap bitmap) throws Throwable {
                        // The full-size bitmap goes to the caller first, then a scaled copy is
                        // cached for later fallbacks.
                        cb.onBitmapReady(bitmap, tag);
                        String k = session.getUri();
                        cacheScaledBitmap(k, bitmap);
                        return null;
                    }
                }, new GeckoResult.OnExceptionListener<Object>() {
                    @Override
                    public GeckoResult<Object> onException(Throwable throwable) throws Throwable {
                        // When capture fails, the caller gets the scaled cached thumbnail instead,
                        // or null if none was stored for this URI.
                        Bitmap bitmap = bitmapCache.get(session.getUri());
                        cb.onBitmapReady(bitmap, tag);
                        return null;
                    }
                });
            } else {
                Bitmap bitmap = bitmapCache.get(session.getUri());
                cb.onBitmapReady(bitmap, tag);
            }
        } catch (Exception e) {
            // A synchronous failure still answers the callback, with null.
            cb.onBitmapReady(null, tag);
            e.printStackTrace();
        }
    }

    @Override
    public void captureBitmapAsync(BrowserTab.BitmapCallback callback) {
        GeckoInnerWeb innerWeb = geckoView;
        try {
            // Capture starts before the ownership check, so pixels are requested even when the
            // view sits in another container and the cached thumbnail is returned instead.
            GeckoResult<Bitmap> bitmapGeckoResult = innerWeb.capturePixels();
            // Here the current session is the one whose inner view is attached to this engine's
            // outer view, a different test from captureBitmap's parent-controller check.
            boolean isCurrentSession = innerWeb.getParent() == webView;
            if (isCurrentSession) {
                bitmapGeckoResult.accept(
                        new GeckoResult.Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                // Exceptions from caching or from the callback are swallowed, so a
                                // failing callback is not answered again with the cached bitmap.
                                try {
                                    String k = session.getUri();
                                    cacheScaledBitmap(k, bitmap);
                                    callback.onBitmapCaptured(bitmap);
                                } catch (Exception e) {
                                }
                            }
                        },
                        new GeckoResult.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                callback.onBitmapCaptured(bitmapCache.get(session.getUri()));
                            }
                        });
            } else {
                Bitmap bitmap = bitmapCache.get(session.getUri());
                callback.onBitmapCaptured(bitmap);
            }
        } catch (Exception e) {
            callback.onBitmapCaptured(null);
            e.printStackTrace();
        }
    }

    @Override
    public void addAdNum() {

    }

    @Override
    public void addJavascriptInterface(Object object, String name) {

    }

    /**
     * The callback is removed under the map's lock so that a reply and the 8 second timeout cannot
     * both fire it. For id 5, a reply at 3 s finds the callback and posts it; the timeout at 8 s
     * finds nothing and returns. The callback runs later on the application handler, not on the
     * calling thread.
     */
    public void deliverJsResult(long id, String result) {
        ValueCallback<String> callback;
        synchronized (callbacks) {
            callback = callbacks.remove(id);
        }
        if (callback == null) return;

        BaseApplication.getAppContext().getHandler()
                .post(new JsResultPoster(result, callback));
    }

    /**
     * A true argument takes the tab out of use: video marked paused, extension tab and session
     * deactivated, selections cleared and priority lowered. False reattaches the inner view to
     * this engine's outer view if another container holds it, then reactivates everything and
     * reopens and reloads a closed session when openOnResume is set. Last, it makes the session
     * the tab manager's active tab. paused takes the argument's value.
     */
    public void applyVisibility(boolean isVisible) {
        this.paused = isVisible;
        PlayerManager vp = videoHolder;
        TabSession currentSession = session;
        if (isVisible) {
            // ── 切到后台 ──
            if (vp != null) vp.paused = true;
            ((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime)
                    .getWebExtensionController().setTabActive(currentSession, false);
            currentSession.setActive(false);

            // Both the helper's selection and any basic Gecko selection delegate are cleared, so
            // no selection is left on a hidden tab.
            try {
                if (this.selectionHelper != null) this.selectionHelper.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentSession.setPriorityHint(GeckoSession.PRIORITY_DEFAULT);
            GeckoSession.SelectionActionDelegate act = currentSession.getSelectionActionDelegate();
            if (act instanceof BasicSelectionActionDelegate)
                ((BasicSelectionActionDelegate) act).clearSelection();
        } else {
            // ── 切回前台 ──
            GeckoInnerWeb gv = geckoView;
            ViewParent parent = gv.getParent();
            // The inner view is shared, so it is detached from its current parent first;
            // ViewGroup.addView throws for a child that still has a parent.
            if (parent != webView) {
                ViewGroup p = ((ViewGroup) gv.getParent());
                if (p != null) p.removeView(gv);
                gv.setPSession(this);
                webView.addView(gv);
            }
            if (vp != null) vp.paused = false;
            ((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime)
                    .getWebExtensionController().setTabActive(currentSession, true);

            // The URI is read before open so that the reopened session reloads the page it last
            // showed.
            String cUrl = currentSession.getUri();
            if (!currentSession.isOpen() && openOnResume) {
                currentSession.open((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime);
                currentSession.loadUri(cUrl);
            }
            currentSession.setActive(true);
            currentSession.setPriorityHint(GeckoSession.PRIORITY_HIGH);
            ((TabSessionManager) ((BrowserView) context).getTabManager()).activateTab(currentSession, context);


        }
    }

    @Override
    public boolean canGoBack() {
        return canBack;
    }

    @Override
    public boolean canGoForward(ArrayList<Object> list) {
        // A non-empty list counts as forward history on its own: one entry returns true even when
        // canForward is false.
        return list.size() > 0 || canForward;
    }

    @Override
    public boolean canWebGoForward() {
        return canForward;
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        // includeDiskFiles is not read; the runtime's storage controller clears all caches and DOM
        // storage for the whole runtime, not only this tab.
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getStorageController().clearData(StorageController.ClearFlags.ALL_CACHES);
        runtime.getStorageController().clearData(StorageController.ClearFlags.DOM_STORAGES);
    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void clearMatches() {
        // The query is cleared before the finder, so it is gone even if clearing the finder
        // throws.
        findQuery = null;
        try {
            session.getFinder().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cleatAdNum() {

    }

    @Override
    public void createPrintDocumentAdapter(String name, PrintAdapterCallback callback) {
        // The page is first rendered to a PDF stream; the adapter built from that stream goes to
        // the callback, which the consumer casts to PrintJobLauncher.
        session.saveAsPdf().accept(new GeckoResult.Consumer<InputStream>() {
            @Override
            public void accept(InputStream stream) {
                GeckoViewPrintDocumentAdapter geekoAdapter = new GeckoViewPrintDocumentAdapter(stream, context);
                ((PrintJobLauncher) callback).onAdapterReady(geekoAdapter);
            }
        });

    }

    @Override
    public void destroyDrawingCache() {

    }

    /**
     * Returns the most recently added port, or null when none is connected.
     */
    public WebExtension.Port getFirstPort() {
        if (ports.isEmpty()) return null;
        return ports.get(ports.size() - 1);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {

        // -1 marks that no callback was registered, so the error paths below deliver a fallback
        // only for real request ids.
        long requestId = -1;
        try {
            JSONObject msg = new JSONObject();
            try {
                msg.put("type", "LOADJS");
                msg.put("value", script);
                // With a callback, the request id goes into the message so the reply can be
                // matched, and the string null is delivered after 8 seconds if no reply has come.
                // Without a callback the script is sent and nothing waits for it.
                if (callback != null) {
                    requestId = requestCounter.incrementAndGet();
                    msg.put("requestId", requestId);
                    synchronized (callbacks) {
                        callbacks.put(requestId, callback);
                    }
                    final long id = requestId;
                    BaseApplication.getAppContext().getHandler()
                            .postDelayed(() -> deliverJsResult(id, "null"), 8000);
                }
                // Queued, up to 64 messages, when no port is connected.
                sendToExtension(msg, true);
            } catch (Exception e) {
                // A failure while building or sending answers the callback with null at once; the
                // later timeout then finds no entry and does nothing.
                if (requestId >= 0) deliverJsResult(requestId, "null");
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (requestId >= 0) deliverJsResult(requestId, "null");
            e.printStackTrace();
        }
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public int getCore() {
        return WebViewType.GECKOVIEW.getState();
    }

    @Override
    public Bitmap getBitMapByCache(String key) {
        return bitmapCache.get(key);
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return new String[0];
    }

    @Override
    public boolean getIsPcViewPort() {
        try {
            return session.getSettings().getViewportMode() == GeckoSessionSettings.VIEWPORT_MODE_DESKTOP;
        } catch (Exception ignored) {

        }
        return false;
    }

    @Override
    public boolean getIsTop() {
        // Depth 9 counts as the top and 10 does not.
        return scrollDepth < 10;
    }

    @Override
    public HitTestData getMyHitTestResult() {
        return null;
    }

    @Override
    public float getMyScrollX() {
        return 0;
    }

    @Override
    public SettingsDelegate getMySetting() {
        // Each call builds a new settings object, so applied starts false every time and is not
        // shared between callers; most setters write straight into this engine's session settings.
        return new SettingsDelegate() {

            @Override
            public void setTextZoom(int zoom) {

            }

            @Override
            public void resetSettings() {

            }

            public void onSettingsApplied() {

            }

            private boolean applied;

            /** Off (incognito level 2) turns tracking protection on for this page's session. */
            @Override
            public void setNormalMode(boolean normalMode) {
                // This is the inverse of setTrackingProtection below, which passes its argument
                // through unchanged.
                session.getSettings().setUseTrackingProtection(!normalMode);
            }

            @Override
            public boolean isApplied() {
                return applied;
            }

            @Override
            public void apply() {
                // applied is set before the hook runs, so isApplied already returns true inside
                // onSettingsApplied.
                applied = true;
                onSettingsApplied();
            }

            /** Gecko pages read the newpage setting when a link opens a window. */
            @Override
            public void setNewPage(boolean newPage) {
            }

            @Override
            public void update(String url) {
            }

            public void setImagesEnabled(boolean enabled) {

            }

            @Override
            public void clearCache() {
                GeckoWebEngine.this.clearCache(true);
            }

            @Override
            public void setDesktopMode(boolean desktop) {
                // Delegates to the engine's setViewportMode, which also reloads the page.
                setViewportMode(desktop);
            }

            @Override
            public void setJavascriptEnabled(boolean enabled) {

            }

            public void setTrackingProtection(boolean enabled) {
                session.getSettings().setUseTrackingProtection(enabled);
            }


            @Override
            public boolean isPrivateMode() {
                return false;
            }

            @Override
            public void setActive(boolean active) {
                session.setActive(active);
            }

            @Override
            public void setAllowCookies(boolean enabled) {

            }

            @Override
            public String getUserAgentString() {
                String userAgent = null;
                try {
                    userAgent = session.getSettings().getUserAgentOverride();
                    if (userAgent == null) {
                        // With no override set, this fixed Firefox mobile string is reported.
                        // setUserAgentString maps the same string back to clearing the override.
                        userAgent = "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0";
                    }
                    return userAgent;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return userAgent;
            }

            @Override
            public void setUserAgentString(String customUserAgent) {
                // Three cases are checked in order: desktop selected in the UA manager, leaving
                // desktop while the session's viewport is still desktop, and otherwise the
                // argument itself. The first two return without reading customUserAgent.
                TabSession sess = session;
                if (UserAgentManager.isDesktopSelected()) {
                    // 优先检查规则 Chrome UA
                    String chromeUa = null;
                    try {
                        SettleBean bean = AppSettings.getInstance().getSettleBean();
                        if (bean != null) {
                            String host = NeverEqualPolicy.getHost2(sess.getUri());
                            // The Chrome string is chosen only when the current host matches one
                            // of the settle bean's two Chrome rules; a missing bean, an empty host
                            // or an exception leaves it null.
                            if (!TextUtils.isEmpty(host)
                                    && (bean.isChromeUa(host) || bean.isJuststartChromeua(host))) {
                                chromeUa = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                                        + "(KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Desktop 模式都走 viewport
                    sess.getSettings().setViewportMode(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP);

                    try {
                        if (TextUtils.isEmpty(chromeUa)) {
                            // 不命中 Chrome 规则 → 走官方桌面模式
                            sess.getSettings().setUserAgentMode(
                                    GeckoSessionSettings.USER_AGENT_MODE_DESKTOP);
                            sess.getSettings().setUserAgentOverride(null);
                        } else {
                            // 命中 Chrome 规则 → 用伪装 Chrome UA
                            sess.getSettings().setUserAgentOverride(chromeUa);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else if (sess.getSettings().getViewportMode() ==
                        GeckoSessionSettings.VIEWPORT_MODE_DESKTOP) {

                    // Switching back to mobile: with index 0 the default UA is used only for
                    // Chrome-rule hosts and null otherwise, any other index takes the manager's
                    // current UA, and the result replaces the override in mobile UA mode.
                    sess.getSettings().setViewportMode(
                            GeckoSessionSettings.VIEWPORT_MODE_MOBILE);

                    String resolvedUa;
                    if (UserAgentManager.getSelectedIndex() == 0) {

                        String homepageUa = null;
                        try {
                            SettleBean bean =
                                    AppSettings.getInstance().getSettleBean();
                            if (bean != null) {
                                String host = NeverEqualPolicy.getHost2(sess.getUri());
                                if (!TextUtils.isEmpty(host)
                                        && (bean.isChromeUa(host)
                                        || bean.isJuststartChromeua(host))) {
                                    homepageUa = UserAgentManager.getDefaultUserAgent();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        resolvedUa = homepageUa; // null = 让 Gecko 用官方默认移动 UA

                    } else {
                        String bufCustom = null;
                        try {
                            bufCustom = UserAgentManager.getCurrentUserAgent();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        resolvedUa = bufCustom;
                    }
                    sess.getSettings().setUserAgentMode(
                            GeckoSessionSettings.USER_AGENT_MODE_MOBILE);
                    sess.getSettings().setUserAgentOverride(resolvedUa);
                    return;
                }
                // An empty argument changes nothing here; any string other than the reported
                // default becomes the override as given.
                if (TextUtils.isEmpty(customUserAgent))
                    return;
                else if (TextUtils.equals(customUserAgent,
                        "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0")) {
                    try {
                        sess.getSettings().setUserAgentMode(GeckoSessionSettings.USER_AGENT_MODE_MOBILE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sess.getSettings().setUserAgentOverride(null);
                } else {
                    sess.getSettings().setUserAgentOverride(customUserAgent);
                }
            }
        };
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public String getOutUrl(String fallbackUrl) {
        // Empty URIs and data: URIs are replaced by the fallback. A session showing a data: page
        // with fallback F returns F, while an https page returns its own URI.
        String currentUrl = session.getUri();
        if (TextUtils.isEmpty(currentUrl) || currentUrl.startsWith("data:")) {
            currentUrl = null;
        }

        if (!TextUtils.isEmpty(currentUrl) && !currentUrl.startsWith("data:")) {
            return currentUrl;
        } else {
            return fallbackUrl;
        }
    }

    @Override
    public int getProgress() {
        return session.getProgress();
    }

    @Override
    public String getRealUrl() {
        return session.getUri();
    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public int getScrollY() {
        return 0;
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
    public String getUserAgentString() {
        return null;
    }

    @Override
    public MediaPlaybackController getVideoview() {
        return videoHolder;
    }

    @Override
    public String getWebkey() {
        return webKey;
    }

    @Override
    public void goForward() {
        session.goForward();
    }

    @Override
    public boolean isSingleUa() {
        return false;
    }

    @Override
    public boolean isStatus_indongjie() {
        return paused;
    }

    @Override
    public boolean isTrueouchByUser() {
        return userTouched;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

    }

    @Override
    public void loadJs(String script) {
        throw null;

    }

    @Override
    public void loadUrl(String url) {
        // Once the load has started, any URL beginning with http, which includes https, posts a
        // home-activity event; exceptions from that step are ignored.
        session.loadUri(url);
        try {
            if (url.startsWith("http"))
                EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.SWITCHBOTTOMLEFT));
        } catch (Exception e) {

        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // All headers are sent as extra request headers, and the exact lowercase key referer also
        // sets the loader's referrer.
        GeckoSession.Loader loader = new GeckoSession.Loader();
        loader.additionalHeaders(headers);
        try {
            if (headers.containsKey("referer")) {
                loader.referrer(headers.get("referer"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loader.uri(Uri.parse(url));
        session.load(loader);
        session.setUrl(url);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onPauseJustVideo(boolean pauseThis) {
        // pauseThis is not read; the engine is marked paused and only the media session is paused,
        // while the Gecko session stays active.
        this.paused = true;
        PlayerManager vp = videoHolder;
        if (vp != null && vp.mediaSession != null) {
            vp.mediaSession.pause();
        }
    }

    @Override
    public void onResume() {
        // Resume goes through setStatus_indongjie, which reattaches the view and reactivates the
        // session.
        setStatus_indongjie(false);
    }

    @Override
    public void pause() {
        // Pause uses the music variant, which also pauses media playback.
        setStatus_indongjiewithmusic(true);
    }

    @Override
    public void postUrl(String url, byte[] postData) {

    }

    @Override
    public void reload() {
        session.reload();
    }

    @Override
    public void restoreMyState(Bundle save) {
        // Reads the string that saveMyState stores under cache; a missing key restores nothing,
        // and text that Gecko cannot parse goes to the illegal-state helper instead of a restore.
        String cached = save.getString("cache");
        if (cached == null) return;
        GeckoSession.SessionState sessionState = GeckoSession.SessionState
                .fromString(cached);
        if (sessionState == null) {
            ThrowingConsumer.throwIllegalState("SessionState.fromString returned null");
        } else {
            session.restoreState(sessionState);
        }
    }

    @Override
    public void resumeCurrent(AlphaAnimation animation, BrowserView controller) {
        // Reactivates the tab first, then shows its URI in the controller and runs a PreloadTask
        // for that URI on the shared thread pool.
        applyVisibility(false);
        controller.updateUrl(session.getUri());
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode();
        try {
            GeekThreadPools.executeWithGeekThreadPool(new PreloadTask(session.getUri()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveMyState(Bundle save) {
        // Writes nothing unless both the bundle and a saved session state exist.
        if (save != null && savedState != null) {
            save.putString("cache", savedState.toString());
        }
    }

    @Override
    public void saveWebArchive(String fileName) {
    }

    @Override
    public void scrollTo(int x, int y) {
        geckoView.scrollTo(x, y);
    }

    @Override
    public void setDayOrNight(boolean isDayMode) {
    }

    @Override
    public void setDrawingCacheEnabled(boolean enabled) {

    }

    @Override
    public void setFindListener(FindResultListener listener) {
        this.findListener = listener;
    }

    @Override
    public void setInitialScale(int scale) {

    }

    @Override
    public void setLoadsImagesAutomatically(boolean enabled) {

    }

    @Override
    public void setOverScrollByCallBack(WebHost.OverScrollCallback callback) {
    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setStatus_indongjie(boolean pause) {
        // Follows the same deactivate and reactivate sequence as applyVisibility but leaves
        // videoHolder's paused flag alone.
        this.paused = pause;
        final TabSession currentSession = session;
        if (pause) {
            ((GeckoRuntime) BaseApplication.getAppContext()
                    .sGeckoRuntime).getWebExtensionController()
                    .setTabActive(currentSession, false);
            currentSession.setActive(false);
            try {
                if (this.selectionHelper != null) this.selectionHelper.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
            GeckoSession.SelectionActionDelegate act = currentSession
                    .getSelectionActionDelegate();
            if (act instanceof BasicSelectionActionDelegate)
                ((BasicSelectionActionDelegate) act).clearSelection();
            currentSession.setPriorityHint(
                    GeckoSession.PRIORITY_DEFAULT);
        } else {
            GeckoInnerWeb gv = geckoView;
            ViewParent parent = gv.getParent();
            // As in applyVisibility, the shared inner view is moved under this engine's outer view
            // before the session is reactivated.
            if (parent != webView) {
                ViewGroup p = ((ViewGroup) gv.getParent());
                if (p != null) p.removeView(gv);
                gv.setPSession(this);
                webView.addView(gv);
            }
            ((GeckoRuntime) BaseApplication.getAppContext()
                    .sGeckoRuntime).getWebExtensionController()
                    .setTabActive(currentSession, true);
            String cUrl = currentSession.getUri();
            if (!currentSession.isOpen() && openOnResume) {
                currentSession.open((GeckoRuntime) BaseApplication.getAppContext()
                        .sGeckoRuntime);
                currentSession.loadUri(cUrl);

            }
            currentSession.setActive(true);
            currentSession.setPriorityHint(
                    GeckoSession.PRIORITY_HIGH);
            ((TabSessionManager) ((BrowserView) context).getTabManager())
                    .activateTab(currentSession, context);
        }
    }

    //onpause
    @Override
    public void setStatus_indongjiewithmusic(boolean pause) {
        // The argument is not read: each call pauses the media session, excludes the view from
        // autofill and deactivates the session without moving the view.
        this.paused = true;
        PlayerManager vp = videoHolder;
        if (vp != null && vp.mediaSession != null) {
            vp.mediaSession.pause();
        }
        geckoView.setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO);
        ((GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime)
                .getWebExtensionController().setTabActive(session, false);
        session.setActive(false);
        try {
            if (this.selectionHelper != null) this.selectionHelper.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        session.setPriorityHint(GeckoSession.PRIORITY_DEFAULT);
    }

    @Override
    public void setTextZoom(int percent) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setTrueouchByUser(boolean val) {
        this.userTouched = val;
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {

    }

    @Override
    public void setViewportMode(boolean desktop) {
        final TabSession currentSession = session;
        try {
            if (desktop) {
                currentSession.getSettings().setViewportMode(
                        GeckoSessionSettings.VIEWPORT_MODE_DESKTOP);
            } else {
                currentSession.getSettings().setViewportMode(
                        GeckoSessionSettings.VIEWPORT_MODE_MOBILE);
            }
            // The reload lays the page out again under the new viewport; any failure is dropped
            // silently.
            currentSession.reload();
        } catch (Exception e) {
        }
    }

    @Override
    public void setVisibility(int visibility) {
        geckoView.setVisibility(visibility);
    }

    @Override
    public void setWebViewTransport(BrowserTab webView, Object object) {

    }

    @Override
    public void stopLoading() {
        session.stop();
    }

    @Override
    public void destory() {
        // Teardown runs in this order: media notification state and the service's shared session,
        // any selection, the Gecko session and its entry in the static session list, video,
        // extension tab activity, and last the message channels.
        try {
            MediaNotificationController media = mediaController;
            if (media != null) {
                media.active = false;
                media.notificationShown = false;
                media.titleSupplier = null;
                media.artistSupplier = null;
                MediaNotificationService.activeSession = null;
                MediaNotificationService service = MediaNotificationService.instance;
                if (service != null) {
                    service.dismissNotification();
                }
                mediaController = null;
            }
            try {
                if (this.selectionHelper != null) this.selectionHelper.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TabSessionManager registry = (TabSessionManager) ((BrowserView) context).getTabManager();
            GeckoSession currentSession = session;
            if (currentSession != null) {
                currentSession.close();
                ArrayList<TabSession> sessions = TabSessionManager.tabSessions;
                sessions.remove(currentSession);
                try {
                    // The current index is recomputed from the active session because removal
                    // shifts later entries; if the active session was this one, indexOf gives -1.
                    registry.currentIndex = sessions.indexOf(registry.activeSession);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            videoHolder.skipNext();
            ((GeckoRuntime) BaseApplication.getAppContext()
                    .sGeckoRuntime).getWebExtensionController()
                    .setTabActive(session, false);
            // Ports are copied and both lists emptied under the lock, then disconnected after it
            // is released, so a concurrent sendToExtension already finds no port.
            ArrayList<WebExtension.Port> toClose;
            synchronized (portLock) {
                toClose = new ArrayList<>(ports);
                ports.clear();
                pendingMessages.clear();
            }
            // Pending script callbacks are dropped without an answer, so their timeouts find
            // nothing.
            synchronized (callbacks) {
                callbacks.clear();
            }
            geckoView.setPort(null);
            for (WebExtension.Port p : toClose) {
                p.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getAdNum() {
        return 0;
    }

    /**
     * Posts to the newest port under portLock. If posting throws, that port is dropped and the
     * inner view is pointed at the next newest, but the message is not retried on it. Returns true
     * when the message was sent or when queueing was allowed.
     */
    public boolean sendToExtension(JSONObject msg, boolean queueIfDisconnected) {
        synchronized (portLock) {
            WebExtension.Port port = getFirstPort();
            if (port != null) {
                try {
                    port.postMessage(msg);
                    return true;
                } catch (Exception e) {

                    ports.remove(port);
                    geckoView.setPort(getFirstPort());
                }
            }
            if (queueIfDisconnected) {
                // The queue holds at most 64: with 64 waiting, the oldest is removed before the
                // 65th is added.
                if (pendingMessages.size() >= 64) pendingMessages.remove(0);
                pendingMessages.add(msg);
                session.getUri();

                pendingMessages.size();
            }
            return queueIfDisconnected;
        }
    }

    /**
     * Closes the session but keeps the engine: it remembers the URI, skips the video, deactivates
     * the tab, closes and unregisters the session, and then sets closed so that a second call does
     * nothing. If anything throws before the end, closed stays false.
     */
    public void suspendSession() {
        TabSession currentSession = session;
        if (closed) return;
        try {
            String currentUrl = currentSession.getUri();
            this.lastUrl = currentUrl;

            try {
                if (videoHolder != null) videoHolder.skipNext();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((GeckoRuntime) BaseApplication.getAppContext()
                    .sGeckoRuntime).getWebExtensionController()
                    .setTabActive(currentSession, false);

            TabSessionManager registry = (TabSessionManager) ((BrowserView) context).getTabManager();
            currentSession.close();
            ArrayList<TabSession> sessions = TabSessionManager.tabSessions;
            sessions.remove(currentSession);
            try {
                // Recomputed as in destory, giving -1 if the active session was this one.
                registry.currentIndex = sessions.indexOf(registry.activeSession);
            } catch (Exception e) {
                e.printStackTrace();
            }

            closed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findAllAsync(String findString) {
        findQuery = findString;
        findNext(true);
    }

    @Override
    public void findNext(boolean forward) {
        // 0 = 向前查找, 1 = 向后查找
        session.getFinder().find(findQuery,
                forward ? 0 : 1)
                .accept(result -> {
                    FindResultListener l = this.findListener;
                    if (l != null && result != null) {
                        // Gecko counts matches from 1 while the listener gets zero-based indexes:
                        // match 3 of 7 is reported as 2 of 7, and 0 passes through unchanged. The
                        // final argument is always true.
                        int current = result.current;
                        l.onFindResultReceived(
                                current > 0 ? current - 1 : current,
                                result.total, true);
                    }
                });
    }

    @Override
    public void freeMemory() {

    }

    /**
     * Acts only after suspendSession. It reopens the session if needed, restores the saved state
     * when there is one or else reloads lastUrl, and activates the tab. Only then does it clear
     * closed, so a failure leaves the engine able to try again.
     */
    public void restoreSession() {
        Context ctx = context;
        TabSession currentSession = session;
        if (!closed) return;

        try {
            GeckoRuntime engine = (GeckoRuntime) BaseApplication.getAppContext().sGeckoRuntime;
            if (!currentSession.isOpen()) {
                currentSession.open(engine);
            }
            if (savedState != null) {
                currentSession.restoreState(savedState);
            } else if (!TextUtils.isEmpty(lastUrl)) {
                currentSession.loadUri(lastUrl);
            }
            ((TabSessionManager) ((BrowserView) ctx).getTabManager()).activateTab(currentSession, ctx);

            closed = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
