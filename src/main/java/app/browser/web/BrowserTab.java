/*
 * Declares the contract for one browser tab: loading and navigation, saved state, find-in-page,
 * screen capture, printing, media control and a recycling scheme built on a last-active time and a
 * cached page string. Work that takes time is handed back through the nested single-method
 * callbacks rather than return values: bitmaps, print streams and tab readiness. A tab exposes
 * WebViewWrapper children through getCurrentChild and getViewList.
 */
package app.browser.web;

import unnamed.MediaPlaybackController;
import unnamed.SettingsDelegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import com.norvanex.modulewebbase.WebSettingsBridge;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public interface BrowserTab {
    /**
     * Writes into a Bundle the caller owns; restoreState takes the same Bundle type, and
     * WebViewWrapper has its own saveMyState and restoreMyState pair.
     */
    void saveState(Bundle bundle);

    void scrollTo(int x, int y);

    View getView();

    boolean isBlank();

    String getSelectText();

    Context getContext();

    void mute(boolean flag);

    void restoreState(Bundle bundle);

    void incognito(int nr);

    String getRealUrl();

    boolean isWhite();

    Object getSession();

    void setLoadsImagesAutomatically(boolean flag);

    void onPause();

    /**
     * The result is typed only as Object, so a caller must cast it to what the implementation
     * returns; the TabCallback receives a BrowserTab through onTabReady.
     */
    Object addCallBackWeb(String url, TabCallback tabCallback, boolean flag);

    ViewParent getParent();

    void notifyPageFinished(String url);

    void setViewportMode(boolean isPcViewPort);

    void startTinyScreen();

    void onPauseJustVideo();

    void addView(View view);

    /**
     * One of two loadUrl overloads; the single-argument form further down takes no boolean.
     */
    void loadUrl(String url, boolean remenber);

    /**
     * The PDF arrives as an InputStream through StreamCallback; because onFailed defaults to doing
     * nothing, a callback that does not override it hears nothing on that path.
     */
    void printPdf(StreamCallback streamCallback);

    String getUA();

    boolean isStatus_indongjie();

    boolean getIsPcViewPort();

    String getKey();

    void loadJs(String js);

    boolean isTinyScreen();

    void scrollPage();

    void scrollPageTop();

    boolean ingoback();

    void cleatAdNum();

    void addAdNum();

    /**
     * history is an Object here, while WebViewWrapper.loadDataWithBaseURL takes a String
     * historyUrl, so an implementation forwarding to a child has to turn it into a String.
     */
    void loadDataWithBaseURL(String url, String realData, String mimeType, String encoding, Object history);

    String getExtraTitleImagePath();

    void setTouchByUser(boolean isTouch);

    String getSearchTitle();

    /**
     * Unlike the void addWeb(String) below, this overload takes extra request headers and returns
     * an Object.
     */
    Object addWeb(String url, Map<String, String> extraHeaders);

    void addWeb(String url);

    void animVisiable(int visibility);

    void setForceBackurl(String url);

    Bitmap getBitMapByCache(String key);

    void setScale(float scale);

    void setErrorUrl(String errorUrl);

    void goBack();

    void saveWebArchive(String path);

    void sendPortMsg(String data);

    void setPlayerSpeed(float speed);

    void resume();

    void clearDataFromHost(String data);

    String getErrorUrl();

    String getErrorInfoCache();

    int getCoreTag();

    String getDalyLoad();

    /**
     * Returns a single WebViewWrapper, while getViewList returns a list of them.
     */
    WebViewWrapper getCurrentChild();

    String getCookie(String cookieStr);

    float getScale();

    void addwebcache(Bundle bundle);

    long getDalyLoadTime();

    void setForceBack(boolean isForceBack);

    boolean canGoForward();

    ArrayList<WebViewWrapper> getViewList();

    String getOriginalUrl();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void addHomeView();

    boolean dispatchTouchEvent(MotionEvent motionEvent);

    void setForegroundTab(boolean foregroundTab);

    int getVisibility();

    void setExtra_title_imagePath(String path);

    void setDalyLoad(String currentUrl, String title, long offsetTime, String webName);

    void setCore(int core);

    void setPlayerPos(int pos);

    void loadUrl(String url);

    void setWhite(boolean isWhite);

    void stopLoading();

    void destroy();

    boolean checkIsYJsearch();

    void setFindListener(FindResultListener findResultListener);

    /**
     * The bitmap comes back through BitmapCaptureCallback together with an extra Object, not as a
     * return value; mode is an int the interface leaves open.
     */
    void captureBitmap(BitmapCaptureCallback bitmapCaptureCallback, int mode);

    void reload();

    boolean isSameUrl(String url);

    int getProgress();

    void addYjSearchView(String findText);

    int getWidth();

    void setBlockDomList(String blockDomList);

    boolean isShown();

    int getTouX();

    void captureLongBitmapAsync(BitmapCallback bitmapCallback);

    /**
     * Adds to the caller's outViews list rather than returning a new one.
     */
    void findViewsWithText(ArrayList<View> outViews, String allText, int findFlagAll);

    void notifyPageStarted();

    int getHeight();

    void setVisibility(int visibility);

    SettingsDelegate getSettings();

    void clearHistory();

    void clearMatches();

    void captureBitmapAsync(BitmapCallback bitmapCallback);

    boolean isNewPage();

    int getTouY();

    boolean isIngobak();

    /** Frees the page of a tab unused for a while (TabManager2); it loads again when shown. */
    void recycleTab();

    /**
     * A long timestamp written through setLastActiveTime; the interface fixes no unit.
     */
    long getLastActiveTime();

    void setLastActiveTime(long time);

    /** A recycled tab keeps its page state here until it is shown again. */
    void setRecycledCache(String recycledCache);

    String getRecycledCache();

    boolean isRecyclable();

    /** Hands a page-translation command (JSON) to the page; false when the page cannot take it. */
    boolean sendWebTranslateCommand(String json);

    String getUrl();

    boolean checkIsSysWeb();

    boolean checkIsDestory();

    boolean checkIsHomePage();

    void voiceCtrol(String action);

    void clearCache(boolean includeDiskFiles);

    /**
     * Match counts reach the FindResultListener given to setFindListener, as active ordinal and
     * total, not as a return value.
     */
    void findAllAsync(String searchText);

    void setShouldClearHis(boolean shouldClearHis);

    void findNext(boolean action);

    boolean isLoading();

    void pauseTimers();

    SslCertificate getSslCertificate();

    boolean checkIsWeb();

    void setDayOrNight(boolean flag);

    void goForward();

    String getTitle();

    boolean getShouldClearHis();

    int getContentHeight();

    boolean canGoBack();

    boolean canGoBack2();

    MediaPlaybackController getVideoview();

    void setTitle(String title);

    /**
     * Takes the delay as an int in milliseconds, unlike the long that Handler.postDelayed takes.
     */
    void postDelayed(Runnable runnable, int delayMillis);

    interface BitmapCallback {
        void onBitmapCaptured(Bitmap bitmap);
    }

    interface TabCallback {
        void onTabReady(BrowserTab tab);
    }

    /**
     * Unlike BitmapCallback, it also delivers an extra Object alongside the bitmap.
     */
    interface BitmapCaptureCallback {
        void onBitmapReady(Bitmap bitmap, Object extra);
    }

    interface StreamCallback {
        void onStreamReady(InputStream inputStream);

        /** No stream came (the page could not be printed). */
        default void onFailed() {
        }
    }
}
