/*
 * Reacts to GeckoView session events for one browser tab held in webView, using hostContext as the
 * activity and webEventListener for page callbacks. Close requests remove the matching Gecko view,
 * or delete the whole tab when it is the last one. Crash and kill reopen an active session,
 * restoring its saved state or reloading its URL. Title changes reattach the current session to
 * the GeckoView, and fullscreen and viewport-fit changes adjust the window. The public fields are
 * dereferenced without checks, so they must be set before callbacks arrive.
 */
package unnamed;

import app.browser.web.WebViewWrapper;


import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebbase.WebDelegate;
import com.norvanex.modulewebgecko.GeckoWebEngine;

import custom.YjWebView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.SlowScriptResponse;
import org.mozilla.geckoview.TabSession;

public class GeckoSessionBase extends BrowserContentDelegate {

    public Context hostContext;
    public YjWebView webView;
    public WebDelegate webEventListener;
    public GeckoWebEngine geckoTab;

    public GeckoSessionBase(Context context){
        super(context);
    }


    @Override
    public final void onCloseRequest(GeckoSession geckoSession) {
        YjWebView yjWebView=webView;
        Context context=hostContext;

        try {
        // count is the number of Gecko views in the tab and decides below whether other Gecko
        // views remain.
        int size=yjWebView.mViewList.size();
        int count=0;
        // An empty list throws here and the exception is swallowed by the catch below, so nothing
        // is closed.
        WebViewWrapper lastWebView=yjWebView.mViewList.get(size-1);
        for (int i = 0; i < size; i++) {
            if (yjWebView.mViewList.get(i) instanceof GeckoWebEngine) {
                count++;
            }
        }

        // In the usual case the closing session belongs to the top view; otherwise every view is
        // scanned for it. Example: for [plain, G1, G2] with G2 closing, count is 2 and only the
        // top view is removed; for [G1, plain] with G1 closing, the scan finds G1, count is 1, and
        // the tab is deleted.
        boolean isLast=lastWebView instanceof GeckoWebEngine;
        if(isLast){
        //常规最后一个的匹配机制
            GeckoWebEngine geckoWebEngine= (GeckoWebEngine) lastWebView;
            TabSession  tabSession=geckoWebEngine.session;
            if(tabSession==geckoSession){
                // One Gecko view means closing it would empty the tab, so a DELETETAB event
                // carries the tab's index as a string instead.
                if(count>1) {
                    yjWebView.removeCurrentView();
                }else {
                    int i=((BrowserBridge)context).getTabManager().indexOfTab(yjWebView);
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB,i+""));
                }
            }
        }else {
            //异常(将所有的窗口都判别)
            for (int i = 0; i < size; i++) {
                WebViewWrapper mview = yjWebView.mViewList.get(i);
                if (mview instanceof GeckoWebEngine) {
                    GeckoWebEngine geckoWebEngine1 = (GeckoWebEngine) mview;
                    TabSession tabSession = geckoWebEngine1.session;
                    if (geckoSession == tabSession) {
                        // count includes the matched view itself, so a value above 1 means another
                        // Gecko view remains.
                        if (count > 1) {
                            geckoWebEngine1.destory();
                        } else{
                            int index1 = ((BrowserBridge) context).getTabManager().indexOfTab(yjWebView);
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, index1 + ""));
                        }
                    }
                }
            }
        }
        }catch (Exception e){
            // Failures such as a hostContext that is not a BrowserBridge are only printed, and the
            // close request is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCrash(GeckoSession currentSession) {
        YjWebView webView = this.webView;

        GeckoRuntime mRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();

        TabSession geckoSession;
        // Only an active TabSession is reopened, and the assignment inside the condition runs only
        // after the instanceof test passes.
        if (currentSession instanceof TabSession && (geckoSession = (TabSession) currentSession).isActive()) {
            // The view is covered before reopening so the reload does not show a blank frame.
            YjWebView.coverUntilFirstPaint();
            currentSession.open(mRuntime);
            String homeUrl = geckoSession.getUri();
            String currentUrl = geckoSession.getUri();
            // A session left on about:blank falls back to the URL the web view reports.
            if (TextUtils.equals(homeUrl, "about:blank")) {
                homeUrl = webView.getUrl();
            }

            GeckoSession.SessionState sessionState = this.geckoTab.savedState;
            // Saved state is preferred over reloading; geckoTab must be non-null here or this
            // throws.
            if (sessionState == null) {
                currentSession.loadUri(homeUrl);
            } else {
                currentSession.restoreState(sessionState);
            }


            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FLOATVIEW, ""));
            // RESTARTPLUG defaults to true when unset.
            if (MmkvPrefs.getBoolean("RESTARTPLUG", true)) {
                BaseApplication.getAppContext().getHandler().postDelayed(new RestartPlugRunnableA(), 1500);
            }
        } else {
            ArrayList<WebViewWrapper> geckoKeys = webView.mViewList;
            int geckoKeyCount = geckoKeys.size();
            if (geckoKeyCount > 2) {
                for (int i = 0; i < geckoKeyCount - 1; i++) {
                    WebViewWrapper tabWebView = geckoKeys.get(i);
                    if (tabWebView instanceof GeckoWebEngine) {
                        TabSession tabSession = ((GeckoWebEngine) tabWebView).session;
                        if (tabSession == currentSession) {
                            String url = tabSession.getUri();
                        }
                    }
                }
            }
        }

        if (this.hostContext instanceof BrowserBridge) {
            ((BrowserBridge)hostContext).getClass();
        }

        // SELECTPAGE is posted whether or not the session was reopened.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, ""));
        // This post is not gated by RESTARTPLUG, so a crash of an active session with the flag
        // true schedules both RestartPlugRunnableA and RestartPlugRunnableB after 1500 ms.
        BaseApplication.getAppContext().getHandler().postDelayed(new RestartPlugRunnableB(), 1500);
    }

    @Override
    public final void onFirstComposite(GeckoSession geckoSession) {

    }

    /**
     * Settings are applied 500 ms after the first contentful paint. hostContext must be an Activity,
     * or the posted task fails on the cast.
     */
    @Override
    public final void onFirstContentfulPaint(GeckoSession geckoSession) {
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(() -> {
            AppSettings.applyFullscreen((Activity) hostContext);
        }, 500);
    }

    @Override
    public final void onFocusRequest(GeckoSession geckoSession) {

    }

    @Override
    public final void onFullScreen(GeckoSession geckoSession, boolean b) {
        // Entering shows the custom view 150 ms later on the video handler, and hiding that view
        // calls exitFullScreen so the page leaves fullscreen too. Leaving hides the view at once.
        // webEventListener.activity must be a BrowserBridge.
        if (b) {
            BaseApplication.getAppContext().getVideoFullHandler().postDelayed(() -> ((BrowserBridge) webEventListener.activity).showCustomViewForUrl(webView.getGeckoView(), new WebChromeClient2.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    geckoSession.exitFullScreen();
                }
            }, "", false), 150);
        } else {
            ((BrowserBridge) webEventListener.activity).hideCustomView();
        }
    }


    @Override
    public final void onKill(GeckoSession currentSession) {
        YjWebView webView = this.webView;

        GeckoRuntime mRuntime =(GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();

        if (currentSession instanceof TabSession) {
            TabSession geckoSession = (TabSession) currentSession;
            // The flag is set for every killed TabSession, active or not.
            MmkvPrefs.putBoolean("GECKO_INPUT_RESTORE_KILLED", true);



            // Recovery matches onCrash, but it uses RestartPlugRunnableC and does not post the
            // unconditional second task.
            if (geckoSession.isActive()) {

                YjWebView.coverUntilFirstPaint();
                currentSession.open(mRuntime);
                String homeUrl = geckoSession.getUri();
                String currentUrl = geckoSession.getUri();
                if (TextUtils.equals(homeUrl, "about:blank")) {
                    homeUrl = webView.getUrl();
                }

                GeckoSession.SessionState sessionState = this.geckoTab.savedState;
                if (sessionState == null) {
                    currentSession.loadUri(homeUrl);
                } else {
                    currentSession.restoreState(sessionState);
                }


                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.FLOATVIEW, ""));
                if (MmkvPrefs.getBoolean("RESTARTPLUG", true)) {
                    BaseApplication.getAppContext().getHandler().postDelayed(new RestartPlugRunnableC(), 1500);
                }

            }
        }

        if (this.hostContext instanceof BrowserBridge) {
            ((BrowserBridge)hostContext).getClass();
        }

        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, ""));
    }

    /**
     * Display cutout modes exist only from API 28, hence the early return. Any value besides cover
     * or contain falls to the default mode, and fit must not be null. The params are changed in
     * place, and only setAttributes applies them. hostContext must be an Activity.
     */
    @Override
    public final void onMetaViewportFitChange(GeckoSession geckoSession, String fit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Activity activity = (Activity)hostContext;
        WindowManager.LayoutParams oldLayoutParams = activity.getWindow().getAttributes();
        if (fit.equals("cover")) {
            WindowCutoutHelper.setCutoutShortEdges(oldLayoutParams);
        } else if (fit.equals("contain")) {
            WindowCutoutHelper.setCutoutModeNever(oldLayoutParams);
        } else {
            DisplayCutoutHelper2.setDefaultCutoutMode(oldLayoutParams);
        }
        activity.getWindow().setAttributes(oldLayoutParams);

    }

    @Override
    public final void onShowDynamicToolbar(GeckoSession geckoSession) {

    }

    @Override
    public final GeckoResult<SlowScriptResponse> onSlowScript(GeckoSession geckoSession, String scriptFileName) {
        return null;
    }

    @Override
    public void onTitleChange(GeckoSession currentSession, String s) {
        // The title reaches the listener before any check, so it is delivered even in that mode or
        // when empty.
        webEventListener.handleTitleChanged(webView, s);

        try {
            if (AppSettings.getInstance().isSoomMode()) {

                return;
            }

            if (TextUtils.isEmpty(s)) return;



            if(true) {
                // hostContext must be a BrowserBridge; otherwise the cast throws and the catch
                // below prints it.
                TabSession geckoSession = ((BrowserBridge) hostContext).getTabManager().getCurrentSession();
                GeckoView geckoView = webView.getGeckoView();
                // Reattaching happens only when the changed session is the tab manager's current
                // one and the GeckoView is showing a different session.
                if (geckoSession == currentSession && geckoView.getSession() != currentSession) {


                    YjWebView.coverUntilFirstPaint();
                    geckoView.setSession(currentSession);
                    webView.addView(geckoView);
                }
                // This runs for any non-empty title outside that mode, whether or not the session
                // was reattached.
                webView.setTempKey(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onWebAppManifest(GeckoSession geckoSession, JSONObject json) {

    }

}
