/*
 * Adapts a GeckoView to the BrowserWebView interface, keeping a stack of TabSession objects of
 * which one, session, is shown at a time. The constructor creates the view and a first session
 * through attachSession, opens that session on the runtime held by the application object, sets it
 * on the view and then reports through ReadyCallback. attachSession installs delegates on a
 * session, builds the shared GeckoRuntime when the application holds none, makes the session
 * current and passes the installed web extensions to it. currentUrl, backNavigable and
 * forwardAvailable are read here but set from outside the class, and goBack drops to an older
 * session once in-page history runs out.
 */
package unnamed;


import com.norvanex.geckomainbase.ExtensionMessageDelegate;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.ValueCallback;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.ContentBlocking;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoRuntimeSettings;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.MediaSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class GeckoTabView implements BrowserWebView {
    /**
     * Sessions opened for this view. attachSession(null) appends one and goBack removes the last
     * entry, and canGoBack treats more than one entry as a way back even without page history.
     */
    public final ArrayList<TabSession> tabSessions = new ArrayList<>();
    public final GeckoView geckoView;
    /**
     * The session that most methods act on; attachSession and goBack reassign it. Most methods
     * return early while it is null.
     */
    public TabSession session;
    public WebChromeClient2 contentListener;
    /**
     * Set to false after each load and reload started here; isSecureConnection returns it
     * unchanged.
     */
    public boolean pendingLoad = false;
    public MediaSession mediaSession;
    /**
     * Not assigned in this class; getUrl returns it only while a session exists, so it can still
     * come back null.
     */
    public String currentUrl;
    /**
     * Not assigned in this class; canGoBack and goBack read it to choose between in-page history
     * and the session stack.
     */
    public boolean backNavigable;
    /**
     * Not assigned in this class; canGoForward returns it as is.
     */
    public boolean forwardAvailable;
    public DefaultTaskListener navigationListener;

    public GeckoTabView(Context context, final ReadyCallback readyCallback) {

        geckoView = new GeckoView(context);
        // A TextureView backend lets the Gecko content take part in normal view composition
        // instead of drawing on a separate surface.
        geckoView.setViewBackend(GeckoView.BACKEND_TEXTURE_VIEW);
        // Until Gecko paints its first frame the view shows black in night mode and white
        // otherwise, so there is no flash of the opposite color while loading.
        geckoView.coverUntilFirstPaint(BaseApplication.getAppContext().isNightMode() ? Color.BLACK : Color.WHITE);
        // attachSession(null) creates a new TabSession, appends it to tabSessions and assigns
        // session itself, so this assignment gives the same value again.
        session = attachSession(null);
        GeckoRuntime sGeckoRuntime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
        // When the application holds no runtime yet, one is created with default settings and
        // stored there for later sessions.
        if (sGeckoRuntime == null) {
            GeckoRuntime runtime = GeckoRuntime.create(context);
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().setsGeckoRuntime(runtime);
        }
        session.open(sGeckoRuntime);
        geckoView.setSession(session);
        // The callback runs synchronously before the constructor returns, after the session has
        // been set on the view.
        readyCallback.onReady(GeckoTabView.this);
    }

    @Override
    public void saveWebArchive(String filename) {

    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        if (geckoView == null)
            return;
        if (geckoView.getSession() == null)
            return;
        // Switches between the desktop and the mobile viewport, reloading only on change
        if (enabled) {
            if (geckoView.getSession().getSettings().getViewportMode() == GeckoSessionSettings.VIEWPORT_MODE_DESKTOP)
                return;
            geckoView.getSession().getSettings().setViewportMode(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP);
        } else {
            if (!enabled && geckoView.getSession().getSettings().getViewportMode() == GeckoSessionSettings.VIEWPORT_MODE_MOBILE)
                return;
            geckoView.getSession().getSettings().setViewportMode(GeckoSessionSettings.VIEWPORT_MODE_MOBILE);
        }
        // The reload makes the new viewport mode apply to the page already on screen.
        geckoView.getSession().reload();
    }

    public interface ReadyCallback {
        public void onReady(GeckoTabView wpe);
    }

    @Override
    public void postDelayed(Runnable pKillWebPageRunnable, int pI) {
        if (geckoView == null)
            return;
        geckoView.postDelayed(pKillWebPageRunnable, pI);
    }

    @Override
    public void addJavascriptInterface(Object o, String name) {
    }

    @Override
    public void setCookie(String realUrl, String realCookie) {

    }

    @Override
    public void freeMemory() {
    }

    @Override
    public void stopLoading() {
        if (session == null)
            return;
        session.stop();
    }

    @Override
    public void reload() {
        if (session == null)
            return;
        session.reload();
        // Cleared after the reload is requested, the same as after loadUrl and loadUrlWithHeaders.
        this.pendingLoad = false;
    }

    @Override
    public void clearHistory() {
        if (session == null)
            return;
        session.purgeHistory();
    }

    @Override
    public void clearCache() {
        if (geckoView == null)
            return;
        geckoView.clearAnimation();
    }

    @Override
    public void setWebViewClient(ContentListener wpcb) {

    }

    @Override
    public boolean canGoForward() {
        return forwardAvailable;
    }

    @Override
    public boolean canGoBack() {
        // Back counts as possible when the session has history, or when an older tab session lies
        // under the current one for goBack to return to.
        return backNavigable || tabSessions.size() > 1;
    }

    @Override
    public void evaluateJavascript(String value, ValueCallback<String> resultCallback) {

    }

    @Override
    public void loadUrlWithHeaders(String url, HashMap<String, String> extraHeaders) {
        if (session == null)
            return;
        // The extra headers go with this one request through the Gecko loader and are not kept for
        // later loads.
        session.load(new GeckoSession.Loader()
                .uri(url).additionalHeaders(extraHeaders));
        this.pendingLoad = false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setWebLoadListener(DefaultTaskListener webLoadListener) {
        if (geckoView == null)
            return;
        // The listener is stored before the session is reattached below.
        navigationListener = webLoadListener;
        TabSession currentSession = (TabSession) ListPicker.getFromEnd(1, tabSessions);
        // attachSession reinstalls the progress and selection delegates on the entry read here and
        // makes it current; a null entry makes it create and append a fresh session instead.
        attachSession(currentSession);
    }

    @Override
    public void setSessionListener(WebChromeClient2 contentListener) {
        if (session == null)
            return;
        this.contentListener = contentListener;
        // A new content delegate is built on each call and set on the current session only; a
        // session that goBack switches to later keeps whatever delegate it had before.
        session.setContentDelegate(new ContentDelegateImpl(this, (Activity) geckoView.getContext(), this.contentListener, geckoView));
    }

    @Override
    public void goForward() {
        session.goForward();
    }

    @Override
    public void pauseTimers() {
    }

    @Override
    public void resumeTimers() {
        if (geckoView == null)
            return;
        geckoView.clearFocus();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {

    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {

    }

    @Override
    public void goBack() {
        if (session == null)
            return;
        // In-page history takes precedence over the session stack.
        if (backNavigable) {
            session.goBack();
            return;
        }
        // No history left in this session: fall back to the previously opened tab session
        if (tabSessions.size() > 1) {
            // The entry picked here is shown and made active before the last list entry is closed
            // and removed, so the view never points at a closed session. Example: with three
            // entries, two remain after the call.
            TabSession sSession = (TabSession) ListPicker.getFromEnd(2, tabSessions);
            geckoView.setSession(sSession);
            session = sSession;
            sSession.setActive(true);
            TabSession tab = tabSessions.get(tabSessions.size() - 1);
            tab.close();
            tabSessions.remove(tab);
        }
    }

    @Override
    public String getUrl() {
        if (session == null)
            return "";
        // Returns an empty string rather than currentUrl when no session exists.
        return currentUrl;
    }

    @Override
    public boolean setClient(WebViewCallbacks.ClientDelegate callback) {
        if (geckoView == null)
            return false;
        // Pixel capture is asynchronous: true only means the request was made, and the callback is
        // reached later through the success or the exception handler.
        geckoView.capturePixels().then(new PixelCaptureSuccess(callback), new ExceptionForwarder(callback));
        return true;
    }

    @Override
    public boolean isLoading() {
        try {
            // A progress value below 80 counts as still loading. An exception here, including from
            // a null session, is logged and the method returns false.
            return session.getProgress() < 80;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getScrollY() {
        if (geckoView == null)
            return 0;
        return geckoView.getScrollY();
    }

    @Override
    public void loadUrl(String cookedUrl) {
        if (session == null)
            return;
        session.loadUri(cookedUrl);
        this.pendingLoad = false;
    }

    /**
     * Makes the given session current and returns it. A null argument creates a new TabSession,
     * appends it to tabSessions and installs permission, prompt, media-session and navigation
     * delegates, which an existing session does not get again. Both paths install fresh progress
     * and selection delegates. If the application holds no runtime, one is taken from the host
     * activity or built here from a cached config file and stored preferences. The installed
     * extensions are then passed to the session's extension controller.
     */
    public TabSession attachSession(TabSession session) {
        GeckoView result = geckoView;
        if (session == null) {
            session = new TabSession();
            tabSessions.add(session);
            session.setPermissionDelegate(new GeckoPermissionDelegate((Activity) result.getContext()));
            session.setPromptDelegate(new FilePromptHolder((Activity) result.getContext()));
            session.setMediaSessionDelegate(new TabMediaSessionDelegate(this));
            session.setNavigationDelegate(new WebNavigationDelegate(this));


        }
        // This runs on every call, including the reattachment from setWebLoadListener, and
        // replaces any earlier progress delegate on that session.
        session.setProgressDelegate(new TabProgressDelegate(this));
        session.setSelectionActionDelegate(new BasicSelectionActionDelegate((Activity) result.getContext()));

        Context context = result.getContext();
        GeckoRuntime gecko = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
        if (gecko == null) {
            if (context instanceof BrowserBridge) {
                ((browser.ui.activities.HomeActivity) context).initGeckoRuntime(true);
                gecko = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
            } else {
                GeckoRuntimeSettings.Builder builder = new GeckoRuntimeSettings.Builder();
                // The runtime takes a file path, so the bundled config.yaml is first copied from
                // the assets into the cache directory.
                String path = result.getContext().getCacheDir().getAbsolutePath() + "/config.yaml";

                app.web.FileUtils.copyAssetToDir(result.getContext(), "config.yaml", result.getContext().getCacheDir().getAbsolutePath(), "config.yaml");

                result.getContext().getCacheDir().getAbsolutePath();
                // In normal mode all cookies are accepted; in private mode only non-tracker
                // cookies are accepted. Remote debugging and console output are off.
                builder.remoteDebuggingEnabled(false).loginAutofillEnabled(true).consoleOutput(false).forceUserScalableEnabled(true).configFilePath(path)
                        .contentBlocking(new ContentBlocking.Settings.Builder()
                                .antiTracking(ContentBlocking.AntiTracking.NONE)
                                .safeBrowsing(ContentBlocking.SafeBrowsing.NONE)
                                .cookieBehavior(ContentBlocking.CookieBehavior.ACCEPT_ALL)
                                .cookieBehaviorPrivateMode(ContentBlocking.CookieBehavior.ACCEPT_NON_TRACKERS)
                                .enhancedTrackingProtectionLevel(ContentBlocking.EtpLevel.DEFAULT)
                                .build()).javaScriptEnabled(true).aboutConfigEnabled(false);
                // Follow the system font size unless the user has chosen a fixed scale
                boolean useSysTemFontSize = KeyValueStore.kv.decodeBool("fontsizewhithsys", true);
                if (useSysTemFontSize) {
                    builder.automaticFontSizeAdjustment(true);
                } else {
                    // A factor of 1 is used when no value is stored.
                    float userStetFontSize = KeyValueStore.kv.decodeFloat("fontsizev2", 1);
                    builder.automaticFontSizeAdjustment(false).fontSizeFactor(userStetFontSize);
                }

                // The runtime is built on the application context and stored in the application
                // object, so later sessions and views reuse it instead of creating their own.
                gecko = GeckoRuntime.create(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext(), builder.build());
                com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().setsGeckoRuntime(gecko);
                ExtensionManager.freezeExtensions(result.getContext(), new DelayedAppStart(this), false, false, false);
            }
        }

        // The assignment is made only after a runtime has been found or built, and it makes the
        // prepared session current for callers such as setWebLoadListener.
        this.session = session;

        WebExtension.SessionController cSession = session.getWebExtensionController();
        // The extension list arrives through a GeckoResult, so this method can return before the
        // list reaches ExtensionListCallback together with this session's extension controller.
        gecko.getWebExtensionController().list().accept(
                new ExtensionListCallback(cSession, new ExtensionMessageDelegate(context), null));

        return session;
    }


    @Override
    public void onPause() {
        try {
            if (session != null) {
                // The session is marked inactive first, and then any media that mediaSession
                // tracks is paused; failures are logged and not rethrown.
                session.setActive(false);
                if (this.mediaSession != null) {
                    mediaSession.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (session == null | geckoView == null)
            return;
        if (session != null) {
            try {
                session.setActive(true);
                String url = session.getUri();
                // Reopen a session that was closed while in the background and restore its page
                if (!session.isOpen()) {
                    // A closed session has lost its page, so it is reopened on the stored runtime
                    // and the address read above is loaded again.
                    session.open((GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().sGeckoRuntime);
                    session.loadUri(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getObject() {
        // The current TabSession is returned as a plain object, so callers have to cast it.
        return session;
    }

    @Override
    public void setOverScrollMode(int color) {
        if (geckoView == null)
            return;
        // The argument is applied as the view's background color.
        geckoView.setBackgroundColor(color);
    }

    @Override
    public void setDayOrNight(boolean isDay) {

    }

    @Override
    public void scrollTo(int x, int y) {
        if (geckoView == null)
            return;
        geckoView.scrollTo(x, y);
    }

    @Override
    public View getView() {
        return geckoView;
    }

    /**
     * The page's settings as a Gecko page keeps them (as GeckoWebEngine's): its session runs or
     * pauses, tracking protection and the user agent go to the session; images, script, zoom and
     * cookies stay the engine's.
     */
    @Override
    public SettingsDelegate getSettings() {
        // A new object is built on each call, so applied starts false every time and is not
        // shared. Its methods read session when they run, so they act on whichever session is
        // current then.
        return new SettingsDelegate() {
            private boolean applied;

            @Override
            public void setAllowCookies(boolean allow) {
            }

            @Override
            public void clearCache() {
            }

            @Override
            public void resetSettings() {
            }

            @Override
            public void setDesktopMode(boolean desktop) {
                GeckoTabView.this.setJavaScriptEnabled(desktop); // the viewport switch
            }

            @Override
            public void setUserAgentString(String userAgentString) {
                session.getSettings().setUserAgentOverride(userAgentString);
            }

            @Override
            public void setJavascriptEnabled(boolean javascript) {
            }

            @Override
            public void setTextZoom(int textZoom) {
            }

            @Override
            public void setImagesEnabled(boolean enabled) {
            }

            @Override
            public boolean isPrivateMode() {
                return false;
            }

            @Override
            public String getUserAgentString() {
                return session.getSettings().getUserAgentOverride();
            }

            @Override
            public void setNormalMode(boolean normalMode) {
                // Normal mode turns tracking protection off and any other mode turns it on;
                // setTrackingProtection writes the same flag, so whichever call runs last decides.
                session.getSettings().setUseTrackingProtection(!normalMode);
            }

            @Override
            public boolean isApplied() {
                return applied;
            }

            @Override
            public void apply() {
                applied = true;
            }

            @Override
            public void setNewPage(boolean newPage) {
            }

            @Override
            public void update(String url) {
            }

            @Override
            public void setActive(boolean active) {
                session.setActive(active);
            }

            @Override
            public void setTrackingProtection(boolean enabled) {
                session.getSettings().setUseTrackingProtection(enabled);
            }
        };
    }

    @Override
    public void destroy() {
        if (tabSessions != null)
            try {
                // Each session is marked inactive in the runtime's extension controller and then
                // closed if it is still open. The list itself is not cleared, and an exception
                // from any tab is logged and ends the loop.
                for (TabSession tab : tabSessions) {
                    GeckoRuntime sGeckoRuntime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().sGeckoRuntime;
                    if (sGeckoRuntime != null) {
                        WebExtensionController webExtensionController = sGeckoRuntime.getWebExtensionController();
                        if (webExtensionController != null)
                            webExtensionController.setTabActive(tab, false);
                    }
                    if (tab.isOpen())
                        tab.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public boolean isSecureConnection() {
        return pendingLoad;
    }
}
