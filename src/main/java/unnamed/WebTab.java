/*
 * Contract for one browser tab. It covers loading and navigation, visibility and lifecycle,
 * find-in-page, JavaScript, cookies, captures, printing and saving state, with getCoreTag and
 * setCore for the core in use. Some engine objects cross it as plain Object, as with getSession
 * and addCallBackWeb. Others go through wrapper types such as WebViewWrapper and SettingsDelegate.
 * Results that come later arrive through the nested callback interfaces.
 */
package unnamed;

import app.browser.web.FindResultListener;
import app.browser.web.WebViewWrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Map;

public interface WebTab {
    void resume();
    void setVisibility(int visibility);
    void addHomeView();
    void addView(View v);
    void addYjSearchView(String url);
    void addWeb(String url);
    void setBlockDomList(String domList);

    /**
     * Returns a plain Object rather than a tab type. The callback receives a WebTab through
     * onTabReady.
     */
    Object addCallBackWeb(String url, TabReadyListener callback, boolean bForegroud);
    /**
     * Overload of addWeb that also takes extra HTTP headers as name-to-value pairs. Unlike the
     * one-argument form, it returns an Object.
     */
    Object addWeb(String url, Map<String, String> additionalHttpHeaders);
    boolean checkIsHomePage();
    boolean checkIsWeb();
    boolean checkIsSysWeb();
    boolean checkIsYJsearch();
    boolean isSameUrl(String url);
    boolean isNewPage();
    void sendPortMsg(String data);
    void setForegroundTab(boolean fg);
    void pauseTimers();
    void destroy();
    Context getContext();
    void onPause();
    void onPauseJustVideo();

    /**
     * The two loadUrl overloads differ only in the ignorejs flag.
     */
    void loadUrl(String url, boolean ignorejs);
    void loadUrl(String url);
    void loadJs(String js);
    boolean isRecyclable();
    /**
     * 判断是否已经死了
     */
    boolean checkIsDestory();
    boolean isLoading();
    String getDalyLoad();
    String getSelectText();
    long getDalyLoadTime();
    /**
     * Takes href, url, a tick count and a source string. getDalyLoad and getDalyLoadTime return a
     * String and a long.
     */
    void setDalyLoad(String href, String url, long tick_count, String from);
    Object getSession();
    float getScale();
    void setScale(float scale);
    boolean ingoback();
    void goBack();
    boolean getIsPcViewPort();
    /**
     * The delay is an int here, unlike the long taken by View.postDelayed.
     */
    void postDelayed(Runnable runnable, int times);
    void clearMatches();
    void setTouchByUser(boolean touchedByUser);
    void clearHistory();
    boolean canGoForward();
    boolean canGoBack();
    boolean canGoBack2();
    void cleatAdNum();
    boolean dispatchTouchEvent(MotionEvent motionEvent);
    void goForward();
    MediaPlaybackController getVideoview();
    void clearCache(boolean includeDiskFiles);
    int getProgress();
    int getCoreTag();
    void voiceCtrol(String action);
    void setViewportMode(boolean isviewportMode);
    void mute(boolean muted);
    void notifyPageStarted();
    boolean isBlank();

    void incognito(int v);
    void setLastActiveTime(long dificultTime);
    long getLastActiveTime();
    String getErrorInfoCache();
    void setShouldClearHis(boolean bshouldCleat);
    boolean getShouldClearHis();
    int getContentHeight();
    /**
     * 截屏
     */
    void captureBitmap(TiledBitmapCallback tabReadyListener, int modeI);

    /**
     * Both async captures report through BitmapCallback, which receives only the Bitmap.
     */
    void captureBitmapAsync(BitmapCallback callback);
    void captureLongBitmapAsync(BitmapCallback callback);
    Bitmap getBitMapByCache(String key);
    void setPlayerSpeed(float player_speed);
    int getTouY();
    int getWidth();
    int getHeight();
    int getTouX();
    SslCertificate getSslCertificate();
    void saveWebArchive(String fileName);
    
    void saveState(Bundle outState);
    void recycleTab();
    void restoreState(Bundle state);
    ViewParent getParent();
    int getVisibility();
    void findViewsWithText(ArrayList<View> arrayList, String text, int mode);
    void addwebcache(Bundle bb);
    void evaluateJavascript(String js, ValueCallback<String> callback);
    String getCookie(String domain);
    void setPlayerPos(int m);
    void printPdf(PdfPrintCallback callback);
    void clearDataFromHost(String host);
    void notifyPageFinished(String title);
    String getTitle();
    String getUrl();
    String getRealUrl();
    void animVisiable(int visibility);
    String getOriginalUrl();
    String getErrorUrl();
    void setErrorUrl(String data);
    String getSearchTitle();
    String getUA();
    void setExtra_title_imagePath(String name);
    String getExtraTitleImagePath();

    void stopLoading();
    String getRecycledCache();
    void setRecycledCache(String recycledCache);
    void reload();
    View getView();
    void setCore(int coreTo);
    void setWhite(boolean isWhite);
    void setDayOrNight(boolean isDay);
    void setForceBack(boolean forceBack);
    void setForceBackurl(String url);
    boolean isStatus_indongjie();
    void scrollPageTop();
    void scrollPage();
    void findNext(boolean forward);
    void findAllAsync(String text);
    void setFindListener(FindResultListener listener);
     boolean isShown();
     boolean isWhite();
    WebViewWrapper getCurrentChild();
    String getKey();
    /**
     * The last parameter is typed Object, while the other four are Strings.
     */
    void loadDataWithBaseURL(String currentUrl, String data, String text_html, String utf_8, Object currentUrl2);
    SettingsDelegate getSettings();
    void setLoadsImagesAutomatically(boolean load);
    boolean isIngobak();

    void scrollTo(int touX, int touY);
    void startTinyScreen();
    boolean isTinyScreen();
    /**
     * Default implementation returns false for any command unless an implementation overrides it.
     */
    default boolean sendWebTranslateCommand(String command)  {
            return false;
    }
    public interface TiledBitmapCallback {
         void onBitmapCaptured(Bitmap bitmap, Integer i);
    }
    public void setTitle(String title);
    /**
     * Declares no methods, so it serves only as the parameter type of printPdf.
     */
    interface PdfPrintCallback {
    }

    /**
     * Callback type taken by addCallBackWeb. onTabReady receives the tab as a WebTab.
     */
    public interface TabReadyListener{
        void onTabReady(WebTab webTab);
    }
    interface BitmapCallback {
         void onBitmapReady(Bitmap bitmap);
    }
}
