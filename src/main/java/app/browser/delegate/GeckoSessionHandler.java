/*
 * Handles Gecko content events for one YjWebView tab: crashes and kills of the content process,
 * fullscreen, title changes, close requests and display-cutout hints. The crash and kill handlers
 * reopen an active TabSession on the shared runtime, restore its saved SessionState or reload its
 * url, then refresh tabs, post HomeActivityEvents and restart default extensions after 1.5 s.
 * Several hooks cast the stored context to BrowserView or Activity, so the handler must be built
 * with the browser activity. The YjWebView's mViewList is read as a stack whose last entry is the
 * visible view.
 */
package app.browser.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import app.browser.web.BrowserView;
import app.browser.web.WebViewWrapper;
import app.web.ToastUtil;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.globalvariable.GlobalVariables;

import com.norvanex.modulefunc.utils.BrowserConfig;

import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebPromptHandler;

import com.norvanex.modulewebgecko.GeckoWebViewAdapter;

import custom.TabSessionManager;
import custom.YjWebView;

import org.greenrobot.eventbus.EventBus;

import app.autofill.ExtensionManager;

import webclient.FullscreenController;

import settings.SettingsStore;

import ui.LayoutUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.SlowScriptResponse;
import org.mozilla.geckoview.TabSession;

public class GeckoSessionHandler extends BaseContentDelegate {
    /**
     * Holds the last fullscreen flag Gecko reported to onFullScreen.
     */
    boolean fullScreen;
    private boolean restoreKilled = false;
    private GeckoWebViewAdapter geckoTabView;
    private WebPromptHandler fullScreenHelper;
    private WebBaseClient urlLoadHandler;
    private YjWebView webView;
    private Context context;

    public GeckoSessionHandler(GeckoWebViewAdapter geckoTabView, WebPromptHandler fullScreenHelper, WebBaseClient urlLoadHandler
            , YjWebView webView, Context context) {
        super(context);
        this.geckoTabView = geckoTabView;
        this.fullScreenHelper = fullScreenHelper;
        this.urlLoadHandler = urlLoadHandler;
        this.webView = webView;
        this.context = context;
    }

    @Override
    public void onContextMenu(GeckoSession session, int x, int y, GeckoSession.ContentDelegate.ContextElement element) {
        int t = element.type;
    }


    @Override
    public void onCrash(GeckoSession session) {


        if (GlobalVariables.debug) {
            ToastUtil.show(context, "web被杀2，重新加载onCrash");
        }
        GeckoRuntime ceckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();

        // Only an active tab session is reopened at once; for any other session the stacked views
        // below are marked for a later reload.
        if (session instanceof TabSession && ((TabSession) session).isActive()) {
            TabSession tabSession = (TabSession) session;
            // The view is covered until the reopened session paints, and the session is opened on
            // the shared runtime before anything is loaded into it.
            YjWebView.coverUntilFirstPaint();
            session.open(ceckoRuntime);
            String url = tabSession.getUri();
            tabSession.getUri();
            // If the session reports about:blank, the url the YjWebView holds is loaded instead.
            if (TextUtils.equals(url, "about:blank"))
                url = webView.getUrl();
            // A SessionState saved by the adapter takes precedence; loadUri is the fallback only
            // when none was stored.
            GeckoSession.SessionState state = geckoTabView.getSessionState();
            if (state == null) {
                session.loadUri(url);
            } else {
                session.restoreState(state);
            }
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FLOATVIEW, ""));
            // RESTARTPLUG, default true, schedules an extension restart after 1.5 s; the restart
            // at the end of this method runs as well, so an active-tab crash with the setting on
            // restarts them twice.
            if (SettingsStore.getBoolean("RESTARTPLUG", true)) {
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExtensionManager.restartDefaultExtensions();
                    }
                }, 1500);
            }
        } else {
            ArrayList<WebViewWrapper> mViewList = webView.mViewList;
            int s = mViewList.size();
            // Gecko views below the top one remember their url for a later reload
            if (s > 1) {
                // i < s - 1 leaves out the top entry; lower Gecko adapters are matched by session
                // identity and store their current url as pending text.
                for (int i = 0; i < s - 1; i++) {
                    WebViewWrapper mT = mViewList.get(i);
                    if (mT instanceof GeckoWebViewAdapter && ((GeckoWebViewAdapter) mT).getTabSession() == session) {
                        ((GeckoWebViewAdapter) mT).setPendingText(mT.getUrl());
                    }
                }
            }
        }
        if (this.context instanceof BrowserView) {
            ((BrowserView) this.context).refreshTabs();
        }

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, ""));
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ExtensionManager.restartDefaultExtensions();
            }
        }, 1500);
    }


    @Override
    public void onFullScreen(GeckoSession session, boolean fullscreen) {

        if (fullscreen) {
            // Waits 150 ms on the video-fullscreen handler, then shows the fullscreen holder
            // around the GeckoView; when that holder is hidden, Gecko is told to leave fullscreen,
            // while an exit requested by the page goes through handleBack.
            BaseApplication.getAppContext().getVideoFullHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GeckoView geckoView = webView.getGeckoView();
                    fullScreenHelper.showPopupMenuOption(geckoView, new FullscreenController.ContextMenuData() {
                                @Override
                                public void onCustomViewHidden() {
                                    session.exitFullScreen();
                                }
                            }
                    , true);
                }
            }, 150);
        } else {
            fullScreenHelper.handleBack();
        }
        fullScreen = fullscreen;
    }

    @Override
    public void onKill(GeckoSession session) {
        if (GlobalVariables.debug) {
            ToastUtil.show(context, "web被杀，重新加载onKill");
        }
        GeckoRuntime ceckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();

        // Any killed TabSession sets GECKO_INPUT_RESTORE_KILLED first; unlike onCrash, an inactive
        // killed session leaves the stacked views unmarked, and there is no unconditional
        // extension restart.
        if (session instanceof TabSession) {
            TabSession tabSession = (TabSession) session;
            SettingsStore.putBoolean("GECKO_INPUT_RESTORE_KILLED", true);
            if (tabSession.isActive()) {
                YjWebView.coverUntilFirstPaint();
                session.open(ceckoRuntime);
                String url = tabSession.getUri();
                tabSession.getUri();
                if (TextUtils.equals(url, "about:blank"))
                    url = webView.getUrl();
                GeckoSession.SessionState state = geckoTabView.getSessionState();
                if (state == null) {
                    session.loadUri(url);
                } else {
                    session.restoreState(state);
                }
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FLOATVIEW, ""));
                if (SettingsStore.getBoolean("RESTARTPLUG", true)) {
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExtensionManager.restartDefaultExtensions();
                        }
                    }, 1500);
                }
            }
        }
        if (this.context instanceof BrowserView) {
            ((BrowserView) this.context).refreshTabs();
        }

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, ""));
    }

    @Override
    public void onFirstContentfulPaint(GeckoSession session) {

        // Status bar colours are refreshed 500 ms after the first content paint, which needs
        // context to be an Activity.
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BrowserConfig.updateStatusBar((Activity) context);
            }
        }, 500);
    }

    @Override
    public void onFirstComposite(GeckoSession session) {

    }

    @Override
    public void onTitleChange(GeckoSession session, String title) {

        // The title reaches the prompt handler before any checks, so zoom mode and empty titles
        // still forward it.
        fullScreenHelper.onTitleReceived(webView, title);

        try {
            if (BrowserConfig.getInstance().isZoomMode()
                    || TextUtils.isEmpty(title)
            ) {
                return;
            }
            TabSession tabSession = ((TabSessionManager) ((BrowserView) context).getTabManager()).getCurrentSession();
            GeckoView geckoView = webView.getGeckoView();

            // When this is the current tab's session but the GeckoView shows a different one, the
            // view is switched to it under a paint cover and added to the YjWebView.
            if (tabSession == session && geckoView.getSession() != session) {
                YjWebView.coverUntilFirstPaint();
                geckoView.setSession(session);
                webView.addView(geckoView);
            }
            // Runs for every title that passes the checks above, clearing the temporary key.
            webView.setTempKey(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public GeckoResult<SlowScriptResponse> onSlowScript(GeckoSession session, String scriptFileName) {
        return null;
    }

    @Override
    public void onWebAppManifest(GeckoSession session, JSONObject manifest) {

    }


    @Override
    public void onCloseRequest(GeckoSession session) {
        // Gecko views in the stack are counted first: with more than one, only the closing view is
        // removed or destroyed, and with one left, a DELETETAB event carrying the tab's index
        // closes the whole tab. A closing top view is removed as the current view; otherwise the
        // stack is searched by session identity.
        try {
            ArrayList<WebViewWrapper> mViewList = webView.mViewList;
            int s = mViewList.size();
            WebViewWrapper last = mViewList.get(s - 1);
            int webcount = 0;
            for (int i = 0; i < s; i++) {

                if (mViewList.get(i) instanceof GeckoWebViewAdapter) {
                    webcount++;
                }
            }
            if (last instanceof GeckoWebViewAdapter) {
                if (((GeckoWebViewAdapter) last).getTabSession() == session) {

                    if (webcount > 1) {
                        webView.removeCurrentView();
                    } else {
                        int position = ((BrowserView) this.context).getTabManager().indexOf(webView);

                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, "" + position));

                    }
                    return;
                }
            } else {
                for (int i = 0; i < s; i++) {
                    WebViewWrapper mT = mViewList.get(i);

                    if (mT instanceof GeckoWebViewAdapter) {
                        GeckoWebViewAdapter geckoWebViewAdapter = (GeckoWebViewAdapter) mT;
                        if (session == geckoWebViewAdapter.getTabSession()) {
                            if (webcount > 1) {
                                geckoWebViewAdapter.destory();
                            } else {
                                int position = ((BrowserView) this.context).getTabManager().indexOf(webView);

                                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, "" + position));

                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFocusRequest(GeckoSession session) {

    }

    @Override
    public void onMetaViewportFitChange(
            GeckoSession session, String viewportFit) {

        // Display-cutout modes exist only from API 28, so older devices ignore viewport-fit hints.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }

        Activity activity = (Activity) this.context;
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

        // cover maps to short edges, contain to never, and anything else to default; the
        // attributes take effect only once passed back to setAttributes.
        if (viewportFit.equals("cover")) {
            LayoutUtils.setCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        } else if (viewportFit.equals("contain")) {
            LayoutUtils.setCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        } else {
            LayoutUtils.setCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
        }

        activity.getWindow().setAttributes(attrs);
    }


    @Override
    public void onShowDynamicToolbar(GeckoSession session) {

    }
}
