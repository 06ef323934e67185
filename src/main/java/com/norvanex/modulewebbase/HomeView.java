/*
 * Represents the home page as a browser tab. It is a bare View implementing WebViewWrapper, so tab
 * code can keep it alongside web-backed tabs while it loads and renders nothing. Most interface
 * calls are empty or return null, false or zero. The calls that do something all describe the home
 * page: getUrl, getRealUrl and getOutUrl return the shared Currenturl, and getTitle and
 * resumeCurrent use the homepage string. The background is chosen at construction from the
 * application's night mode and again on each setDayOrNight call, and captureBitmap and
 * captureBitmapAsync answer their callbacks at once with a null bitmap.
 */
package com.norvanex.modulewebbase;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.Map;

import app.browser.web.BrowserView;
import app.browser.web.FindResultListener;
import unnamed.GsonProvider;
import app.browser.web.HitTestData;
import unnamed.MediaPlaybackController;
import unnamed.SettingsDelegate;
import app.browser.web.WebViewWrapper;
import app.browser.web.BrowserTab;
import unnamed.WebViewType;
import com.norvanex.modulewebbase.R;

/**
 * Placeholder tab view for the home page. It draws only a background and answers every WebViewWrapper
 * call with a no-op or a fixed value, so callers can handle it like any other tab.
 */
public class HomeView extends View implements WebViewWrapper {


    /**
     * Assigned only in the single-argument constructor; instances inflated through the attribute
     * constructors keep it null, and getTitle reads it.
     */
    public Context context;
    /**
     * The Context cast to BrowserView; resumeCurrent reports the home page title and URL through
     * it, so it must be set before that call.
     */
    public BrowserView controller;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context must implement BrowserView, or this cast throws ClassCastException.
     */
    public HomeView(Context context) {
        super(context);
        this.context = context;
        this.controller = ((BrowserView) context);
        // Night mode is read from the application object only here. Night uses the theme
        // background colour and day uses the daygray resource, which differs from the white that
        // setDayOrNight(true) applies later.
        if (BaseApplication.getAppContext().isNightMode())
            this.setBackgroundColor(GsonProvider.getInstance().theme.backgroundColor);
        else
            setBackgroundColor(this.getResources().getColor(R.color.daygray));

    }


    @Override
    public void setViewportMode(boolean result){

    }

    @Override
    public String getUserAgentString() {
        return null;
    }


    @Override
    public void clearCache(boolean includeDiskFiles) {

    }

    @Override
    public void clearHistory() {

    }


    @Override
    public void setDayOrNight(boolean isDay) {

        // Day mode switches to the white resource. Night mode fetches the theme colour from the
        // GsonProvider singleton on every call rather than caching it.
        if (isDay)
            this.setBackgroundColor(this.getResources().getColor(R.color.white));
        else {
            this.setBackgroundColor(GsonProvider.getInstance().theme.backgroundColor);
        }

    }

    @Override
    public void setWebViewTransport(BrowserTab webView, Object resultMsg) {

    }

    @Override
    public void freeMemory(){

    }

    @Override
    public void setTrueouchByUser(boolean touchByUser) {

    }

    @Override
    public void setScale(float scale) {

    }


    @Override
    public void restoreMyState(Bundle inState) {

    }

    @Override
    public void saveMyState(Bundle outState) {

    }

    @Override
    public void findNext(boolean forward) {

    }

    @Override
    public void clearMatches() {

    }

    @Override
    public void findAllAsync(String text) {

    }


    @Override
    public boolean isStatus_indongjie(){
        return false;
    }

    @Override
    public void setStatus_indongjie(boolean status_indongjie) {

    }

    @Override
    public void setStatus_indongjiewithmusic(boolean status_indongjiewithmusic) {

    }

    @Override
    public void createPrintDocumentAdapter(String documentName, PrintAdapterCallback cb){

    }

    @Override
    public MediaPlaybackController getVideoview() {
        return null;
    }

    @Override
    public void addAdNum() {

    }

    public String getLastUrl() {
        return null;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void destory() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void setInitialScale(int scale) {

    }

    @Override
    public void setTextZoom(int textZoom) {

    }

    @Override
    public void setLoadsImagesAutomatically(boolean newboolean) {

    }

    @Override
    public boolean getIsPcViewPort() {
        return false;
    }

    @Override
    public void setFindListener(FindResultListener myWebLister) {

    }

    @Override
    public int getAdNum() {
        return 0;
    }

    @Override
    public void cleatAdNum() {

    }

    @Override
    public int getProgress() {
        return 0;
    }

    /**
     * The answer comes only from the size of the passed list; for example, size zero gives false
     * and size three gives true.
     */
    @Override
    public boolean canGoForward(ArrayList<Object> mBackStackList) {
        return mBackStackList.size() > 0;
    }

    @Override
    public boolean canWebGoForward() {
        return false;
    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {

    }

    @Override
    public void loadJs(String js) {
        // This placeholder view cannot run scripts; the call does nothing.
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void loadUrl(String url, Map<String, String> header) {

    }

    @Override
    public void postUrl(String url, byte[] data) {

    }

    @Override
    public void onPauseJustVideo(boolean isMute) {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean getIsTop() {
        return false;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {

    }


    @Override
    public Bitmap getBitMapByCache(String url) {
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    public String getStarthost() {
        return null;
    }




    /**
     * Returns the HOMEVIEW state value, which lets code that switches on the core identify this
     * placeholder.
     */
    @Override
    public int getCore(){
        return WebViewType.HOMEVIEW.getState();
    }

    @Override
    public String getWebkey(){

        return null;

    }

    @Override
    public HitTestData getMyHitTestResult() {
        return null;
    }

    /**
     * Reads View's own integer scroll offset and returns it as float; it is the only getter here
     * backed by live view state.
     */
    @Override
    public float getMyScrollX() {
        return getScrollX();
    }

    @Override
    public SettingsDelegate getMySetting() {
        return null;
    }


    @Override
    public int getContentHeight() {
        return 0;
    }

    /**
     * Answers synchronously with a null bitmap and passes the requested height straight through.
     */
    @Override
    public void captureBitmap(BrowserTab.BitmapCaptureCallback callback, int bitmapHeight) {
        callback.onBitmapReady(null, bitmapHeight);
    }

    @Override
    public void captureBitmapAsync(BrowserTab.BitmapCallback callback) {
        // Invokes the callback immediately with null, so an asynchronous caller always gets an
        // answer, though never an image.
        callback.onBitmapCaptured(null);
    }

    /**
     * Does not invoke the callback, unlike captureBitmapAsync above.
     */
    @Override
    public void captureLongBitmapAsync(BrowserTab.BitmapCallback callback) {

    }

    @Override
    public void saveWebArchive(String filename) {

    }

    /**
     * Returns the home page address whatever URL is passed in.
     */
    @Override
    public String getOutUrl(String url) {
        return Currenturl;
    }


    /**
     * One static, non-final value shared by every instance; getUrl, getRealUrl, getOutUrl and
     * resumeCurrent all read it, so changing it affects them all at once.
     */
    static String Currenturl = "file:///android_asset/pages/homepage.html";

    @Override
    public void resumeCurrent(AlphaAnimation alphaAnimation, BrowserView controller) {
        // The homepage string comes from the passed controller used as a Context, but the title
        // and URL updates go to the controller field captured at construction.
        this.controller.updateTitle(((Context) controller).getString(R.string.homepage));
        this.controller.updateUrl(Currenturl);
    }

    @Override
    public void goForward() {

    }

    @Override
    public void reload() {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public String getUrl() {
        return Currenturl;
    }

    @Override
    public String getOriginalUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        // Depends on the context field, which is non-null only after the single-argument
        // constructor.
        return context.getString(R.string.homepage);
    }


    @Override
    public String getRealUrl() {
        return getUrl();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * Always false, so this view never offers back navigation.
     */
    @Override
    public boolean canGoBack() {
        return false;
    }


}
