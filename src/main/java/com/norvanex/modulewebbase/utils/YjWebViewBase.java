/*
 * Presents a stack of page views as one BrowserTab: the FrameLayout keeps pages as children, and
 * getCurrentChild picks the top one, falling back to a cached HomeView while the stack is empty,
 * so forwarding methods have a target. Captures go through CaptureCallback or ThumbnailCallback,
 * whose pool-thread tasks write the thumbnail path back into mExtra_title_imagePath. setDalyLoad
 * fills the delayed-load fields, which change what getTitle and captureBitmap return until
 * setTitle clears the title. Many BrowserTab methods here are empty or return fixed values, and
 * loadUrl and isRecyclable branch on some of them, such as checkIsWeb, getUrl and isLoading.
 */
package com.norvanex.modulewebbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norvanex.modulewebbase.HomeView;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AppSettings;
import app.browser.web.BrowserView;
import unnamed.BrowserUtils;
import unnamed.NeverEqualPolicy;
import app.browser.web.FindResultListener;
import unnamed.GsonProvider;
import app.browser.web.HitTestData;
import com.norvanex.modulebase.globalvariable.GlobalVariables;
import unnamed.StringUtils2;
import unnamed.MediaPlaybackController;
import unnamed.PageScroller;
import unnamed.SettingsDelegate;
import app.browser.web.WebViewWrapper;
import unnamed.UrlUtil;
import app.browser.web.BrowserTab;
import unnamed.WebViewType;

/**
 * Tab container that stacks page views as children. The last child is treated as the current page,
 * and most calls are forwarded to it. The casts need initWebView's context to be a
 * BrowserView and mContext to be a PageScroller for page scrolling.
 */
public class YjWebViewBase extends FrameLayout implements BrowserTab {

    String blockDomList;
    /**
     * HomeView returned by getCurrentChild while there are no children; it is made on the first
     * such call, then reused, and never added as a child.
     */
    public HomeView tempuse;
    public BrowserView mUIController;
    /**
     * Constructor context; it is also used to build fallback HomeViews, and SmoothScrollTask casts
     * it to Activity to post scroll frames.
     */
    public Context mContext;
    /**
     * Raw screen coordinates of the last ACTION_DOWN that the current child did not intercept;
     * read through getTouX and getTouY.
     */
    private int touchX, touchY;
    /**
     * Y of that same ACTION_DOWN relative to this view; read by getTouchViewY.
     */
    int touchViewY;

    /**
     * Thumbnail path, written by setDalyLoad and setExtra_title_imagePath on the caller's thread
     * and by the capture save tasks on pool threads.
     */
    public String mExtra_title_imagePath = null;
    protected String mRecycledCache = null;
    /**
     * Milliseconds since the epoch at construction; changed only through setLastActiveTime.
     */
    protected long mLastActiveTime = System.currentTimeMillis();

    /**
     * Handed to the current child by canGoForward; nothing in this class adds to it.
     */
    public ArrayList<Object> removedViews=new ArrayList<>();
    /**
     * Holds only the latest addErrorInfo entry; null until the first call.
     */
    private String errorInfoCache;

    public YjWebViewBase(Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * setForegroundTab uses mUIController, which stays null until this runs. A context that is not
     * a BrowserView throws ClassCastException here.
     */
    public void initWebView(Context context) {
        // Removes any background drawable from the container.
        setBackground(null);
        this.mUIController = (BrowserView) context;
    }

    @Override
    public void addYjSearchView(String url) {

    }


    @Override
    public void addHomeView() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void printPdf(StreamCallback pdfPrintCallback) {

    }

    @Override
    public void recycleTab() {

    }

    /**
     * Overload for LinearLayout params; like any addView, the new child goes on top and so becomes
     * the view getCurrentChild returns.
     */
    public void addView(View child, LinearLayout.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addwebcache(Bundle outState) {

    }

    @Override
    public String getTitle() {
        if(Looper.getMainLooper()!=Looper.myLooper()){
            return "";
        }
        String realtitle="";
        try {
             // A throwing child leaves realtitle as "", and the method still applies the
             // delayed-load title.
             realtitle=getCurrentChild().getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mExtra_title)) {
            realtitle = mExtra_title;
            if (!mExtra_title.contains("@yjunclose")) {
                realtitle = UrlUtil.concat(realtitle, "@yjunclose");
            }
        }
        try {
            // A null mirror, or a null child title, makes contains throw NullPointerException; it
            // is caught, and the title is returned without the host mapping.
            String rep_new = GlobalVariables.greasyforkMirror;
            if (realtitle.contains(rep_new)) {
                realtitle = realtitle.replace(rep_new, "greasyfork.org");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realtitle;
    }

    /**
     * Compares the exact class, so a subclass of HomeView counts as not home. With no children,
     * getCurrentChild returns the cached HomeView, so an empty container reports true.
     */
    @Override
    public boolean checkIsHomePage() {
        try {
            if (getCurrentChild() == null) {
                return false;
            }
            Class childClass = getCurrentChild().getClass();
            return childClass == HomeView.class;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public int getProgress() {
        return getCurrentChild().getProgress();
    }

    @Override
    public Bitmap getBitMapByCache(String url) {
        return getCurrentChild().getBitMapByCache(url);
    }

    @Override
    public void setDayOrNight(boolean request) {
        getCurrentChild().setDayOrNight(request);
    }


    /**
     * Builds a javascript: URL that sets playbackRate on each playing video of the page and of
     * every iframe whose document the script can reach. Paused videos keep their rate, and iframes
     * that throw on access are skipped by the inner try/catch. The float is appended as Java
     * prints it; for example, 1.5f gives "var playbackRate = 1.5;".
     */
    @Override
    public void setPlayerSpeed(float speed) {
        StringBuilder script = new StringBuilder("javascript:var playbackRate = ");
        script.append(speed);
        script.append(";\n" +
                "var videos = document.getElementsByTagName('video');\n" +
                "for (var i = 0; i < videos.length; i++) {\n" +
                "    var video = videos[i];\n" +
                "    if (!video.paused) {\n" +
                "        video.playbackRate = playbackRate;\n" +
                "    }\n" +
                "}\n" +
                "var iframes = document.querySelectorAll('iframe');\n" +
                "iframes.forEach(function (iframe) {\n" +
                "  try {\n" +
                "    var iframeDoc = iframe.contentDocument || iframe.contentWindow.document;\n" +
                "    var videos = iframeDoc.getElementsByTagName('video');\n" +
                "for (var i = 0; i < videos.length; i++) {\n" +
                "    var video = videos[i];\n" +
                "    if (!video.paused) {\n" +
                "        video.playbackRate = playbackRate;\n" +
                "    }\n" +
                "}\n" +
                "  } catch (e) {}\n" +
                "});\n");
        loadJs(script.toString());
    }


    /**
     * Seeks each playing video, in the page and in reachable iframes, by pos seconds from its
     * currentTime and clamps the result to the range 0 to video.duration. The same snippet is
     * emitted twice, once for the top document and once inside the iframe loop.
     */
    @Override
    public void setPlayerPos(int pos) {
        StringBuilder script = new StringBuilder(
        "javascript:var videos = document.getElementsByTagName('video');\n" +
                "for (var i = 0; i < videos.length; i++) {\n" +
                "    var video = videos[i];\n" +
                "    if (!video.paused) {\n" +
                "        var currentTime = video.currentTime;\n" +
                "        var newTime = currentTime ");
        // A negative int already prints with its minus sign, so the plus is added only for
        // positive values: pos 10 gives "currentTime +10", and pos -5 gives "currentTime -5".
        script.append(pos>0?"+":"");
        script.append(pos);
        script.append("; \n" +
                "        if (newTime < 0) {\n" +
                "            newTime = 0; \n" +
                "        } else if (newTime > video.duration) {\n" +
                "            newTime = video.duration;\n" +
                "        }\n" +
                "        video.currentTime = newTime;\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "var iframes = document.querySelectorAll('iframe');\n" +
                "iframes.forEach(function (iframe) {\n" +
                "  try {\n" +
                "    var iframeDoc = iframe.contentDocument || iframe.contentWindow.document;\n" +
                "    var videos = iframeDoc.getElementsByTagName('video');\n" +
                "for (var i = 0; i < videos.length; i++) {\n" +
                "    var video = videos[i];\n" +
                "    if (!video.paused) {\n" +
                "        var currentTime = video.currentTime;\n" +
                "        var newTime = currentTime ");
        script.append(pos>0?"+":"");
        script.append(pos);
        script.append("; \n" +
                "        if (newTime < 0) {\n" +
                "            newTime = 0; \n" +
                "        } else if (newTime > video.duration) {\n" +
                "            newTime = video.duration;\n" +
                "        }\n" +
                "        video.currentTime = newTime;\n" +
                "    }\n" +
                "}\n" +
                "  } catch (e) {}\n" +
                "});\n");

        loadJs(script.toString());
    }

    @Override
    public Object addCallBackWeb(String url, TabCallback callback, boolean isNewTab) {
        return null;
    }

    @Override
    public Object addWeb(String url, Map<String, String> header) {
        return null;
    }

    @Override
    public void setBlockDomList(String blockDomList) {
        this.blockDomList = blockDomList;
    }

    @Override
    public String getDalyLoad() {
        return null;
    }

    public String getDalyLoadTitle() {
        return null;
    }

    @Override
    public void captureLongBitmapAsync(BitmapCallback mCallback) {
        getCurrentChild().captureLongBitmapAsync(mCallback);
    }


    /**
     * With a non-empty mExtra, the top child is not asked, and the caller gets GsonProvider's
     * blank bitmap at once. Otherwise the child captures through CaptureCallback, which saves the
     * thumbnail before forwarding. Any exception also answers with the blank bitmap under the same
     * requestId.
     */
    @Override
    public void captureBitmap(final BitmapCaptureCallback callback, int requestId) {
        try {
            if (!TextUtils.isEmpty(mExtra)) {
                callback.onBitmapReady(GsonProvider.getInstance().getBlankBitmap(), requestId);
                return;
            }
            getCurrentChild().captureBitmap(new CaptureCallback(this, callback), requestId);
        } catch (Exception e) {
            callback.onBitmapReady(GsonProvider.getInstance().getBlankBitmap(), requestId);
            e.printStackTrace();
        }

    }

    /**
     * Unlike captureBitmap, this does not look at mExtra; each capture goes through
     * ThumbnailCallback, which queues the thumbnail save and then forwards the bitmap.
     */
    @Override
    public void captureBitmapAsync(final BitmapCallback callback) {
        getCurrentChild().captureBitmapAsync(new ThumbnailCallback(this, callback));
    }

    /**
     * Chooses the page view that forwarding methods act on. An empty container yields the cached
     * tempuse. Otherwise the last-added child is offered to checkUcHave, and when that gives no
     * wrapper the child itself is cast to WebViewWrapper.
     */
    @Override
    public WebViewWrapper getCurrentChild() {
        // The fallback HomeView is never added, so getChildCount stays 0 and checkIsDestory keeps
        // reporting true while it is in use.
        if (getChildCount() == 0) {
            if (tempuse == null) {
                tempuse = new HomeView(mContext);
            }
            return tempuse;
        }
        View currentview = null;
        try {
            currentview = getChildAt(getChildCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewWrapper ucTabweb = checkUcHave(currentview);
        if (ucTabweb != null) {
            return ucTabweb;
        }
        // A top child that is not a WebViewWrapper ends in a new, uncached HomeView.
        try {
            return (WebViewWrapper) currentview;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HomeView(mContext);
    }

    public ArrayList<WebViewWrapper> getViewList() {
        return null;
    }

    // 检查是否存在UC
    public WebViewWrapper checkUcHave(View cv) {
        // Returning null makes getCurrentChild fall through to casting the top child itself.
        return null;
    }


    /**
     * Returns the raw top child, with no WebViewWrapper unwrapping.
     */
    public View getCurrentView() {
        try {
            // With no children, getChildAt(-1) returns null rather than throwing, so callers such
            // as findViewsWithText receive null.
            return getChildAt(getChildCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //视频
    @Override
    public MediaPlaybackController getVideoview() {
        return null;
    }

    public void removeViewClear() {
    }

    public void replaceView() {
    }

    public void removeCurrentView() {
    }

    /**
     * Thread of the running three-argument scrollTo animation; each new call interrupts it and
     * then replaces it.
     */
    private Thread mThread;
    /**
     * Delayed-load URL from setDalyLoad; while it is non-empty, captureBitmap answers with a blank
     * bitmap.
     */
    protected String mExtra = "";
    /**
     * Delayed-load title; while it is non-empty it replaces the child's title in getTitle, and
     * setTitle resets it to empty.
     */
    protected String mExtra_title = "";
    /**
     * Stays -1 until setDalyLoad supplies a time; getDalyLoadTime returns it.
     */
    protected long mExtra_title_time = -1;

    @Override
    public void loadUrl(String url) {
        loadUrl(url, false);
    }


    /**
     * Stores the root domain of url in GsonProvider.currentDomain first. It then adds a new page
     * through addWeb when the container is empty, checkIsWeb is false or canNewTab is set, and
     * only otherwise loads the URL in the current child. Because checkIsWeb returns false in this
     * class, every call here reaches addWeb.
     */
    @Override
    public void loadUrl(String url, boolean canNewTab) {
        GsonProvider.getInstance().currentDomain = NeverEqualPolicy.getRootDomain(url);
        if (getChildCount() == 0 || !checkIsWeb() || canNewTab) {
            addWeb(url);
        } else
            getCurrentChild().loadUrl(url);
    }

    //记录trace
    public void addErrorInfo(String url,String message){
        // Overwrites any earlier entry, so getErrorInfoCache reports only the value
        // StringUtils2.concat builds from the latest url, "||" and message.
        errorInfoCache= StringUtils2.concat(new StringBuilder(), url, "||", message);
    }

    @Override
    public String getErrorInfoCache() {
        return errorInfoCache;
    }

    @Override
    public void addWeb(String url) {
    }

    public String loadReturnJs(String cmd) {
        return "";
    }

    @Override
    public void loadJs(String cmd) {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, Object historyUrl) {

    }

    public void initializePreferences(Context context) {
    }

    public void freeMemory() {
        getCurrentChild().freeMemory();
    }


    @Override
    public void evaluateJavascript(String a, ValueCallback<String> callback) {
        getCurrentChild().evaluateJavascript(a, callback);
    }

    @Override
    public void stopLoading() {
        getCurrentChild().stopLoading();
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getRealUrl() {
        return null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    public boolean isIsfinish() {
        return false;
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public void setScale(float scale) {

    }

    /**
     * Reads the app-wide AppSettings.goingBack flag rather than any state of this tab.
     */
    @Override
    public boolean isIngobak() {
        return AppSettings.getInstance().goingBack;
    }

    public void setIsfinish(boolean isfinish) {

    }

    @Override
    public void voiceCtrol(String control) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public boolean ingoback() {
        return false;
    }


    @Override
    public boolean canGoBack2() {
        return false;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    /**
     * Overrides the View method so the setting goes to the current child instead of this
     * container.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        getCurrentChild().setVerticalScrollBarEnabled(enabled);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public boolean checkIsWeb() {
        return false;
    }

    /**
     * True for the UC and Gecko cores. For the system WebView core the answer is
     * BrowserUtils.isForceDarkEnabled, and any other core, or a null child, gives false.
     */
    public boolean checkIsSysWebView() {
        WebViewWrapper currentview = getCurrentChild();
        if (currentview == null) {
            return false;
        }
        if (currentview.getCore() == WebViewType.UCWEBVIEW.getState()) {
            return true;
        }
        if (currentview.getCore() == WebViewType.GECKOVIEW.getState()) {
            return true;
        }
        if (currentview.getCore() == WebViewType.SYSWEBVIEW.getState()) {
            return BrowserUtils.isForceDarkEnabled();
        }
        return false;
    }

    /**
     * 系统共核
     */
    @Override
    public boolean checkIsSysWeb() {
        // Makes the same core checks as checkIsSysWebView, with the same result.
        WebViewWrapper currentview = getCurrentChild();
        if (currentview == null) {
            return false;
        }
        if (currentview.getCore() == WebViewType.UCWEBVIEW.getState()) {
            return true;
        }
        if (currentview.getCore() == WebViewType.GECKOVIEW.getState()) {
            return true;
        }
        if (currentview.getCore() == WebViewType.SYSWEBVIEW.getState()) {
            return BrowserUtils.isForceDarkEnabled();
        }
        return false;
    }

    @Override
    public boolean checkIsYJsearch() {
        WebViewWrapper currentview = getCurrentChild();
        if (currentview == null) {
            return false;
        }
        return currentview.getCore() == WebViewType.YJSEARCHVIEW.getState();
    }

    @Override
    public Object getSession() {
        return null;
    }

    @Override
    public void pauseTimers() {

    }

    public void resumeTimers() {

    }

    @Override
    public void postDelayed(Runnable runnable, int time) {

    }

    /**
     * resume passes false, and onPause below passes true, to the current child's
     * setStatus_indongjie.
     */
    @Override
    public void resume() {
        if (getCurrentChild() != null) {
            getCurrentChild().setStatus_indongjie(false);
        }
    }

    @Override
    public void onPause() {
        if (getCurrentChild() != null) {
            getCurrentChild().setStatus_indongjie(true);
        }
    }

    /**
     * Uses the child's setStatus_indongjiewithmusic rather than the setStatus_indongjie call that
     * onPause makes.
     */
    public void onPausewithmusic() {
        getCurrentChild().setStatus_indongjiewithmusic(true);
    }

    public void goForWordYjsearch(Bundle outState) {

    }

    public void onResume() {
    }

    @Override
    public void goForward() {

    }

    @Override
    public boolean canGoForward() {
        return getCurrentChild().canGoForward(removedViews);
    }

    @Override
    public void restoreState(Bundle outState) {

    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void saveWebArchive(String basename) {

    }

    @Override
    public void clearCache(boolean disk) {

        getCurrentChild().clearCache(disk);
    }

    public void clearAllCookies() {

    }

    @Override
    public void clearHistory() {

    }

    @Override
    public void mute(boolean mute) {

    }

    @Override
    public void setForceBack(boolean forceBackward) {

    }

    public int setShouldChargeBlock(String url) {
        return 0;
    }

    public int shouldChargeBlock() {
        return 0;
    }

    @Override
    public boolean isNewPage() {
        return false;
    }

    @Override
    public void setShouldClearHis(boolean shouldclear) {

    }

    @Override
    public boolean getShouldClearHis()
    {
        return false;
    }

    @Override
    public void incognito(int url) {

    }

    @Override
    public void clearDataFromHost(String host) {

    }

    /**
     * Y comes from the child's getScrollY and X from its getMyScrollX, both returned as float.
     */
    public float getmScrollY() {
        return getCurrentChild().getScrollY();
    }

    public float getmScrollX() {
        return getCurrentChild().getMyScrollX();
    }

    @Override
    public void scrollPage() {
        ((PageScroller) mContext).scrollStep(5);
    }

    /**
     * First lowers the scroller's offset by 1000, then steps by -5, the opposite of scrollPage's
     * +5; an offset of 3000 becomes 2000 before the step.
     */
    @Override
    public void scrollPageTop() {
        PageScroller scroller = (PageScroller) this.mContext;
        scroller.setScrollOffset(scroller.getScrollOffset() - 1000);
        scroller.scrollStep(-5);
    }

    /**
     * Starts a SmoothScrollTask on a new thread after interrupting the previous one. The interrupt
     * makes that task's Thread.sleep throw InterruptedException, which ends its loop. An interrupt
     * that lands between sleeps stays pending and stops the older animation at its next sleep.
     */
    public void scrollTo(int x, int source, int target) {
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(new SmoothScrollTask(this, target, x, source));
        mThread.start();
    }

    /**
     * Overrides View.scrollTo to scroll the current child, not this container; ScrollStepTask
     * frames reach the page through this method.
     */
    @Override
    public void scrollTo(int x, int y) {
        getCurrentChild().scrollTo(x, y);
    }

    @Override
    public void setRecycledCache(String recycledCache) {
        mRecycledCache = recycledCache;
    }

    @Override
    public String getRecycledCache() {
        return mRecycledCache;
    }

    @Override
    public long getLastActiveTime() {
        return mLastActiveTime;
    }

    @Override
    public void setLastActiveTime(long time) {
        mLastActiveTime = time;
    }

    @Override
    public String getKey() {
        return getCurrentChild().getWebkey();
    }

    @Override
    public int getCoreTag() {
        return getCurrentChild().getCore();
    }

    @Override
    public void setCore(int core) {

    }

    @Override
    public SettingsDelegate getSettings() {
        return null;
    }

    @Override
    public long getDalyLoadTime() {
        return mExtra_title_time;
    }

    /**
     * Sets all four delayed-load values in one call, including the thumbnail path that the save
     * tasks also write.
     */
    @Override
    public void setDalyLoad(String url, String title, long time, String imagePath) {
        this.mExtra = url;
        this.mExtra_title = title;
        this.mExtra_title_time = time;
        this.mExtra_title_imagePath = imagePath;
    }

    @Override
    public void setExtra_title_imagePath(String path) {
        mExtra_title_imagePath = path;
    }

    @Override
    public String getExtraTitleImagePath() {
        return mExtra_title_imagePath;
    }

    /**
     * Clearing mExtra_title lets getTitle return the child's title again.
     */
    @Override
    public void setTitle(String title) {
        getCurrentChild().setTitle(title);
        mExtra_title = "";
    }

    @Override
    public String getOriginalUrl() {
        return getCurrentChild().getOriginalUrl();
    }

    public void setWebViewTransport(BrowserTab tab, Object resultMsg) {

    }

    @Override
    public boolean sendWebTranslateCommand(String json) {
        return false;
    }

    @Override
    public void setWhite(boolean isWhite) {
        this.isWhite = isWhite;
    }

    public void onDestory(WebViewWrapper tab) {

    }

    @Override
    public boolean isTinyScreen() {
        return false;
    }

    @Override
    public SslCertificate getSslCertificate() {
        return null;
    }

    @Override
    public boolean isBlank() {
        return false;
    }

    @Override
    public String getUA() {
        return null;
    }

    @Override
    public void startTinyScreen() {

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setViewportMode(boolean isPcViewPort) {

    }

    @Override
    public boolean getIsPcViewPort() {
        return false;
    }

    /**
     * A tab is recyclable only when the container has children, the tab is not loading, not in
     * tiny-screen mode and not a new page, and its URL starts with "http", which covers https too.
     * Any exception gives false. With getUrl returning null in this class, the result here is
     * false.
     */
    @Override
    public boolean isRecyclable() {
        {
            try {
                if (checkIsDestory()) {
                    return false;
                }
                if (isLoading() || isTinyScreen() || isNewPage())
                    return false;
                String url = getUrl();
                if (TextUtils.isEmpty(url) || !url.startsWith("http"))
                    return false;
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Only an empty container counts as destroyed; any child, HomeView included, makes this false.
     */
    @Override
    public boolean checkIsDestory() {
        try {
            if (getChildCount() == 0)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void addAdNum() {

    }

    public int getAdNum() {
        return getCurrentChild().getAdNum();
    }

    @Override
    public void cleatAdNum() {
        getCurrentChild().cleatAdNum();
    }

    @Override
    public String getErrorUrl() {
        return null;
    }

    @Override
    public void setErrorUrl(String errorUrl) {
        /* ignore */
    }

    @Override
    public String getSelectText() {
        return null;
    }

    public HitTestData getHitTestResult() {
        return getCurrentChild().getMyHitTestResult();
    }

    @Override
    public void setForceBackurl(String same) {
        /* ignore */
    }

    /**
     * Only true acts, bringing this tab forward through mUIController; false does nothing.
     */
    @Override
    public void setForegroundTab(boolean foreground) {
        if (foreground) {
            mUIController.bringToForeground(this);
        }
    }

    @Override
    public void animVisiable(int visibility) {

    }

    @Override
    public boolean isSameUrl(String url) {
        return false;
    }

    @Override
    public void findAllAsync(String find) {
        getCurrentChild().findAllAsync(find);
    }

    @Override
    public void findNext(boolean forward) {
        getCurrentChild().findNext(forward);
    }

    /**
     * Searches the raw top view from getCurrentView, not the WebViewWrapper, and does nothing for
     * an empty container.
     */
    @Override
    public void findViewsWithText(ArrayList<View> outViews, String text, int flags) {
        View currentView = getCurrentView();
        if (currentView != null) {
            currentView.findViewsWithText(outViews, text, flags);
        }
    }

    @Override
    public void clearMatches() {
        getCurrentChild().clearMatches();
    }

    @Override
    public void setFindListener(FindResultListener findListener) {
        getCurrentChild().setFindListener(findListener);
    }

    /**
     * The current child decides first; when it intercepts, this returns true and the touch point
     * is not recorded. Otherwise an ACTION_DOWN stores raw screen and view-relative coordinates
     * before FrameLayout's own interception logic runs.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getCurrentChild().onInterceptTouchEvent(event))
            return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
            touchViewY=(int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public int getTouX() {
        return touchX;
    }
    public int getTouchViewY() {
        return touchViewY;
    }
    @Override
    public int getTouY() {
        return touchY;
    }

    @Override
    public void sendPortMsg(String msg) {

    }

    public boolean getWebTop() {
        return false;
    }

    public void setTag(int v) {

    }

    public void setTextZoom(int textZoom) {
        getCurrentChild().setTextZoom(textZoom);
    }

    @Override
    public boolean isWhite() {
        return isWhite;
    }

    /**
     * Set by setWhite and read by isWhite; false by default.
     */
    boolean isWhite = false;

    @Override
    public void onPauseJustVideo() {
        if (getCurrentChild() != null) {
            getCurrentChild().onPauseJustVideo(true);
        }
    }

    @Override
    public void notifyPageStarted() {

    }

    @Override
    public void notifyPageFinished(String url) {

    }

    @Override
    public boolean isStatus_indongjie() {
        return false;
    }

    @Override
    public void setTouchByUser(boolean isLastViewUserChoose) {
        getCurrentChild().setTrueouchByUser(isLastViewUserChoose);
    }

    @Override
    public String getCookie(String url) {
        return null;
    }

    @Override
    public void setLoadsImagesAutomatically(boolean value) {
        getCurrentChild().setLoadsImagesAutomatically(value);
    }


    /**
     * Overrides the View method so the flag goes to the current child rather than this container;
     * destroyDrawingCache below does the same.
     */
    @Override
    public void setDrawingCacheEnabled(boolean drawingCacheEnabled) {
        getCurrentChild().setDrawingCacheEnabled(drawingCacheEnabled);
    }

    @Override
    public void destroyDrawingCache() {
        getCurrentChild().destroyDrawingCache();
    }

    @Override
    public String getSearchTitle() {
        return null;
    }


}
